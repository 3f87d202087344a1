package com.google.android.m4b.maps.copyright;

final class SetTextTask implements Runnable {
    private final CopyrightController owner;
    private final String text;

    SetTextTask(CopyrightController owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        // Reads the TextView through the owner at run time, so it uses whichever view the
        // controller holds.
        owner.textView.setText(this.text);
    }
}
