/*
 * Mutable holder for one agenda entry: id, duration, frequency, type and description as strings,
 * plus recurring and practice follow-up flags, each read and written through plain getters and
 * setters.
 */
package com.taldavo.android.member.entities.engagement;

public class AgendaItem {

  private String agendaItemId;

  /**
   * Duration and frequency are kept as free strings; nothing here parses or checks them.
   */
  private String duration;

  private String frequency;

  private boolean recurring;

  private String type;

  /**
   * The field keeps its is prefix while the accessors are isPracticeFollowUp and
   * setPracticeFollowUp, so bean-style property lookups see it as practiceFollowUp.
   */
  private boolean isPracticeFollowUp;

  private String desc;

  public AgendaItem() {

  }

  public boolean isPracticeFollowUp() {
    return isPracticeFollowUp;
  }

  public void setPracticeFollowUp(final boolean practiceFollowUp) {
    isPracticeFollowUp = practiceFollowUp;
  }

  public String getAgendaItemId() {
    return agendaItemId;
  }

  public void setAgendaItemId(final String agendaItemId) {
    this.agendaItemId = agendaItemId;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(final String duration) {
    this.duration = duration;
  }

  public String getFrequency() {
    return frequency;
  }

  public void setFrequency(final String frequency) {
    this.frequency = frequency;
  }

  public boolean isRecurring() {
    return recurring;
  }

  public void setRecurring(final boolean recurring) {
    this.recurring = recurring;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(final String desc) {
    this.desc = desc;
  }
}
