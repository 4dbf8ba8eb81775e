/*
 * Binds the shared three-stage password flow to the forgot-password screen, keeping the stage in
 * that screen's stage field.
 */
package unnamed;

import com.tcs.ysrjalakala.ForgotPasswordActivity;

/**
 * Replies to the forgot-password steps.
 */
public final class ForgotPasswordResponseListener extends PasswordStepListener {
    public final ForgotPasswordActivity screen;

    public ForgotPasswordResponseListener(final ForgotPasswordActivity activity) {
        // The password and confirm fields form the varargs group; unlike the change-password
        // screen, there is no old-password field.
        super(activity, activity.progressDialog, activity::showAlert, activity.userName, activity.secretQuestion,
                activity.secretAnswer, activity.password, activity.confirmPassword);
        this.screen = activity;
    }

    @Override
    public String getStage() {
        return screen.stage;
    }

    @Override
    public void setStage(String stage) {
        screen.stage = stage;
    }
}
