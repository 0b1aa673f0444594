/*
 * Immutable pair of flags from a guest role check: whether verification succeeded and whether the
 * user is a guest.
 */
package com.belrozo.videobox.conference.model.result;

public final class MyGuestRoleResult {
    private final boolean verifySucc;

    private final boolean guest;

    /**
     * Guest is stored whatever verifySucc is. The class does not tie one flag to the other.
     */
    public MyGuestRoleResult(boolean verifySucc, boolean guest) {
        this.verifySucc = verifySucc;
        this.guest = guest;
    }

    public boolean isVerifySucc() {
        return verifySucc;
    }

    public boolean isGuest() {
        return guest;
    }

    @Override
    public String toString() {
        return "ZmMyGuestRoleResult{" +
                "verifySucc=" + verifySucc +
                ", isGuest=" + guest +
                '}';
    }
}
