/*
 * Immutable value holding one int reason; equality and hash code both depend only on that number,
 * so two instances with the same reason act as the same map key.
 */
package xmcv.attrupdate;

public final class AttrUpdate {
    public final int reason;

    public AttrUpdate(int reason) {
        this.reason = reason;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AttrUpdate)) return false;
        AttrUpdate attrUpdate = (AttrUpdate)other;
        return this.reason == attrUpdate.reason;
    }

    public int hashCode() {
        return this.reason;
    }

    public String toString() {
        return "AttrUpdate(reason=" + this.reason + ')';
    }
}
