package unnamed;

/**
 * Stand-in for the Google Play services registration pair (a device service that can't be had
 * here): how a callback is registered and how it is removed again.
 */
public final class RegistrationPair {
    public final RegisterListenerCall register;
    public final UnregisterListenerCall unregister;

    public RegistrationPair(RegisterListenerCall register, UnregisterListenerCall unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
