package com.taldavo.android.member.entities.user;

/**
 * Types of users that this SDK knows about.
 */
public enum UserType {
    MEMBER,
    PROVIDER,
    ADMIN,
    ASSISTANT,
    SDK
}
