/*
 * Holds one card kind's name, pattern, resource name and CVV length, set by the constructor or the
 * setters and read back through getters, with toString yielding the name and a shared creator
 * rebuilding instances from a Parcel.
 */
package com.taldavo.android.member.entities.creditcard;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A credit card.
 */
public class CreditCard extends AbsEntity {

  private String name;
  private String regex;
  private String resourceName;
  private int cvvLength;

  /**
   * Stores all four values exactly as given with no checks, so a null string or a zero or negative
   * cvvLength is kept.
   */
  public CreditCard(final String name, final String regex, final String resourceName, final int cvvLength) {
    this.name = name;
    this.regex = regex;
    this.resourceName = resourceName;
    this.cvvLength = cvvLength;
  }

  public int getCvvLength() {
    return cvvLength;
  }

  public String getName() {
    return name;
  }

  public String getRegex() {
    return regex;
  }

  public String getResourceName() {
    return resourceName;
  }

  public void setCvvLength(final int cvvLength) {
    this.cvvLength = cvvLength;
  }

  /**
   * Sets the credit card name
   *
   * @param name the name
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Sets the regex
   */
  public void setRegex(final String regex) {
    this.regex = regex;
  }

  public void setResourceName(final String resourceName) {
    this.resourceName = resourceName;
  }

  @Override
  public String toString() {
    // Returns the name alone, so a card whose name is null prints as null.
    return name;
  }

  public static final AbsParcelableEntity.AbsParcelableCreator<CreditCard> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(CreditCard.class);

}
