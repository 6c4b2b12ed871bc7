/*
 * Carries a change of user state: whether it came from a signup, and whether the shell mode
 * changed and to which value.
 */
package com.dordenix.network.entity.event;

public class UserStateChangeEvent {
    private boolean isSignuo;
    private boolean isShellModeChange;
    private boolean shellMode;

    public UserStateChangeEvent() {
        isSignuo = false;
        isShellModeChange = false;
        shellMode = false;
    }

    public UserStateChangeEvent(boolean isSignup) {
        // Only the signup flag is set here; the shell-mode fields keep Java's default of false,
        // the same as with the no-argument constructor.
        isSignuo = isSignup;
    }

    public boolean isSignup() {
        return isSignuo;
    }

    public boolean isShellModeChange() {
        return isShellModeChange;
    }

    public void setShellModeChange(boolean ob) {
        isShellModeChange = ob;
    }

    public boolean isShellMode() {
        return shellMode;
    }

    public void setShellMode(boolean ob) {
        shellMode = ob;
    }
}
