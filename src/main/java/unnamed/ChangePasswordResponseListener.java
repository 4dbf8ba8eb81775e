/*
 * Binds the shared three-stage password flow to the change-password screen. The constructor passes
 * the screen's widgets, and the stage is read from and written to the screen's mode field.
 */
package unnamed;

import com.tcs.ysrjalakala.changePasswordActivity;

/**
 * Replies to the change-password steps.
 */
public final class ChangePasswordResponseListener extends PasswordStepListener {
    public final changePasswordActivity screen;

    public ChangePasswordResponseListener(final changePasswordActivity activity) {
        // The old, new and confirm password fields go in as the varargs group that a successful
        // stage B reveals.
        super(activity, activity.progressDialog, activity::showAlert, activity.userNameEdit, activity.secretQuestionText,
                activity.answerEdit, activity.oldPasswordEdit, activity.newPasswordEdit, activity.confirmPasswordEdit);
        this.screen = activity;
    }

    @Override
    public String getStage() {
        return screen.mode;
    }

    @Override
    public void setStage(String stage) {
        screen.mode = stage;
    }
}
