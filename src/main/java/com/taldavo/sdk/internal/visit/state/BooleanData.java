package com.taldavo.sdk.internal.visit.state;

/**
 * State of a console control: whether it is shown (first), can be used (second) and is on
 * (third). Each setter changes this object and returns it.
 *
 * @param <D> the concrete state type
 */
@SuppressWarnings("unchecked")
public abstract class BooleanData<D extends BooleanData<D>> {
    private boolean visible = true;
    private boolean enabled = true;
    private boolean active;

    public D setFirst(boolean visible) {
        this.visible = visible;
        return (D) this;
    }

    public D setSecond(boolean enabled) {
        this.enabled = enabled;
        return (D) this;
    }

    public D setThird(boolean active) {
        this.active = active;
        return (D) this;
    }

    public boolean isSecond() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }
}
