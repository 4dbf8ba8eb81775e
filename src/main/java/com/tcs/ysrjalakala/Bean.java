/*
 * Session values kept in static fields, so any screen can read them without passing them along. A
 * successful relogin reply writes the session, role, district, mandal and limit fields. Because
 * the fields are static and mutable, a field that a reply does not touch keeps its earlier value.
 */
package com.tcs.ysrjalakala;

/**
 * Session values shared by the screens, one static field per value. Login fills them, the lists
 * and the capture screen read them.
 */
public final class Bean {

    /**
     * Private constructor: only the static fields are used, never an instance.
     */
    private Bean() {
    }

    /** Version sent with every request; the server refuses versions it does not support. */
    public static final String appVersion = "1.0";

    /**
     * Address of the back end. A setting: the system property "ysrjalakala.serviceUrl", else a back
     * end on this machine.
     */
    public static String serviceUrl = System.getProperty("ysrjalakala.serviceUrl", "http://localhost:8480/jalakala");

    /** The user id typed at login (stored user's id offline). */
    public static String loginUserId;
    /** Role name: CONTRACTOR, JQCO or another officer role. */
    public static String roleName;
    /** Role id; it also decides the flows offered on the panchayat list. */
    public static String roleId;
    /**
     * Read by the relogin reply as the device ID entry of the stored user record.
     */
    public static String uniqueDeviceId;
    /**
     * Written from SessionId on a successful login reply.
     */
    public static String sessionId;
    public static String userId;

    /**
     * Filled from the login reply. For CONTRACTOR and JQCO, mandalId ends as the last panchayat
     * row's MID and mandalName is not set by that reply.
     */
    public static String districtId;
    public static String districtName;
    public static String mandalId;
    public static String mandalName;
    public static String panchayatId;
    public static String panchayatName;
    public static String constituencyName;
    public static String workCode;

    /** Largest distance in metres between the photos of one work. */
    public static String distance;
    /** Drilled depth above which a hard-rock borewell needs a reason. */
    public static String prescribedDepth;
    /**
     * Only an online login gives the energisation and motor limits; the device does not store them,
     * so until then an empty accuracy leads the capture screen to its "please try again later".
     */
    public static String energyAccuracy = "";
    public static String energyDistance;
    public static String motorAccuracy = "";
    public static String motorDistance;

    /** Secret question chosen on the reset-password screen. */
    public static String secretQuestion;

    /**
     * Photo coordinates and submitted flags start as empty strings rather than null.
     */
    public static String firstPhotoLatitude = "";
    public static String firstPhotoLongitude = "";
    public static String secondPhotoLatitude = "";
    public static String secondPhotoLongitude = "";
    public static String firstPhotoSubmitted = "";
    public static String secondPhotoSubmitted = "";

    public static String fatherName;
    public static String label;
}
