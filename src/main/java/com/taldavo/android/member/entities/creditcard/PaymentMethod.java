package com.taldavo.android.member.entities.creditcard;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A payment method.
 */
public class PaymentMethod extends AbsEntity {

  String lastDigits;
  String type;
  boolean expired;

  /**
   * Gets expired
   *
   * @return true if expired
   */
  public boolean getExpired() {
    return expired;
  }

  /**
   * Gets last digits (card)
   *
   * @return last digits
   */
  public String getLastDigits() {
    return lastDigits;
  }

  /**
   * Gets type
   *
   * @return type
   */
  public String getType() {
    return type;
  }

  public void setExpired(final boolean expired) {
    this.expired = expired;
  }

  public void setLastDigits(final String lastDigits) {
    this.lastDigits = lastDigits;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public static final AbsParcelableEntity.AbsParcelableCreator<PaymentMethod> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(PaymentMethod.class);

}
