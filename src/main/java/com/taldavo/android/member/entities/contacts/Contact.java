package com.taldavo.android.member.entities.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.provider.info.Specialty;
import com.taldavo.android.member.entities.provider.info.TopicType;
import com.google.gson.Gson;

/**
 * A contact.
 */
public class Contact implements Parcelable {

  private Identity id;
  private String middleName;
  private String firstName;
  private String lastName;
  private String displayName;
  private Specialty specialty;
  private String title;
  private String userType;
  private TopicType[] topicTypes;
  private boolean acceptsSecureMessages;

  public Contact() {
  }

  /**
   * Gets the display name (e.g. fName lName)
   * @return the display name
   */
  public String getDisplayName() {
    return displayName != null && !displayName.equals("") ? displayName : firstName+" "+lastName;
  }

  /**
   * Gets the first name
   * @return the first name
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Gets the id
   * @return the id
   */
  public Identity getId() {
    return id;
  }

  /**
   * Gets the last name
   * @return the last name
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Gets the middle name
   * @return the middle name
   */
  public String getMiddleName() {
    return middleName;
  }

  /**
   * Gets the specialty
   * @return the specialty
   */
  public Specialty getSpecialty() {
    return specialty;
  }

  /**
   * Gets the title
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  /**
   * Gets the topic types
   * @return the topic types
   */
  public TopicType[] getTopicTypes() {
    return topicTypes;
  }

  /**
   * Gets the type
   * @return the type
   */
  public String getUserType() {
    return userType;
  }

  /**
   * Is acceptsSecureMessages
   * @return acceptsSecureMessages
   */
  public boolean isAcceptsSecureMessages() {
    return acceptsSecureMessages;
  }

  /**
   * Sets acceptsSecureMessages
   */
  public void setAcceptsSecureMessages(final boolean acceptsSecureMessages) {
    this.acceptsSecureMessages = acceptsSecureMessages;
  }

  /**
   * Sets the display name
   */
  public void setDisplayName(final String displayName) {
    this.displayName = displayName;
  }

  /**
   * Sets the first name
   */
  public void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  /**
   * Sets the id
   */
  public void setId(final Identity id) {
    this.id = id;
  }

  /**
   * Sets the last name
   */
  public void setLastName(final String lastName) {
    this.lastName = lastName;
  }

  /**
   * Sets the middle name
   */
  public void setMiddleName(final String middleName) {
    this.middleName = middleName;
  }

  /**
   * Sets the specialty
   */
  public void setSpecialty(final Specialty specialty) {
    this.specialty = specialty;
  }

  /**
   * Sets the title
   */
  public void setTitle(final String title) {
    this.title = title;
  }

  /**
   * Sets the topic types
   */
  public void setTopicTypes(final TopicType[] topicTypes) {
    this.topicTypes = topicTypes;
  }

  /**
   * Sets the type
   */
  public void setUserType(final String userType) {
    this.userType = userType;
  }

  public static final Creator<Contact> CREATOR = new Creator<Contact>() {
    @Override
    public Contact createFromParcel(Parcel in) {
      return new Gson().fromJson(in.readString(), Contact.class);
    }

    @Override
    public Contact[] newArray(int size) {
      return new Contact[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    final Gson gson = new Gson();
    final String jsonString = gson.toJson(this);
    dest.writeString(jsonString);
  }

}
