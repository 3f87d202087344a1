/*
 * Plain holder of a type and a description string, with no accessors.
 */
package com.taldavo.android.member.entities.engagement;

public class AdditionalItem {

  String type;
  String desc;

}
