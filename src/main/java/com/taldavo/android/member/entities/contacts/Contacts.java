package com.taldavo.android.member.entities.contacts;

/**
 * A collection of contacts.
 */
public class Contacts {

  Contact[] contacts;

  public Contact[] getContacts() {
    return contacts;
  }
}
