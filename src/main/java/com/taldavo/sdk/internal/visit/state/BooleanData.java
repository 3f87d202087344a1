package com.taldavo.sdk.internal.visit.state;

/**
 * State of a console control: whether it is shown, can be used and is on. Each setter changes
 * this object and returns it.
 *
 * @param <D> the concrete state type
 */
@SuppressWarnings("unchecked")
public abstract class BooleanData<D extends BooleanData<D>> {
    private boolean visible = true;
    private boolean enabled = true;
    private boolean active;

    public D setVisible(boolean visible) {
        this.visible = visible;
        return (D) this;
    }

    public D setEnabled(boolean enabled) {
        this.enabled = enabled;
        return (D) this;
    }

    public D setActive(boolean active) {
        this.active = active;
        return (D) this;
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
