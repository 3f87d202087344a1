package com.taldavo.sdk.manager;

/**
 * Defines commonly used validation constants.
 */
public interface ValidationConstants {

    String VALIDATION_FIRST_NAME = "firstName";
    String VALIDATION_LAST_NAME = "lastName";
    String VALIDATION_MIDDLE_INITIAL = "middleInitial";
    String VALIDATION_MIDDLE_NAME = "middleName";
    String VALIDATION_EMAIL = "email";
    String VALIDATION_ZIPCODE = "zipCode";
    String VALIDATION_DOB = "dob";
    String VALIDATION_BIOLOGICAL_SEX = "biologicalSex";
    String VALIDATION_GENDER = "gender";
    String VALIDATION_GENDER_IDENTITY = "gender";
    /**
     * Password
     */
    String VALIDATION_PASSWORD = "password";
    String VALIDATION_ADDRESS = "address";
    String VALIDATION_ADDRESS_ADDRESS1 = "address.address1";
    String VALIDATION_ADDRESS_ADDRESS2 = "address.address2";
    String VALIDATION_ADDRESS_CITY = "address.city";
    String VALIDATION_ADDRESS_STATE = "address.state";
    String VALIDATION_ADDRESS_ZIPCODE = "address.zipCode";
    String VALIDATION_ADDRESS1 = "address1";
    String VALIDATION_ADDRESS2 = "address2";
    String VALIDATION_CITY = "city";
    String VALIDATION_STATE = "state";
    String VALIDATION_CURRENT_LOCATION = "currentLocation";
    String VALIDATION_PHONE = "phone";
    String VALIDATION_CONSUMER_AUTH_KEY = "consumerAuthKey";
    String VALIDATION_PARENT = "parent";
    String VALIDATION_COUNTRY = "country";
    /**
     * The preferred locale of the consumer.
     */
    String VALIDATION_PREFERRED_LOCALE = "preferredLocale";
    /**
     * Validation template for an accepted disclaimer.
     */
    String VALIDATION_ACCEPTED_DISCLAIMER = "acceptedDisclaimer";

    /**
     * Validation template for Visit Contexts.
     *
     * @see com.taldavo.sdk.entity.visit.VisitContext
     */
    String VALIDATION_VISIT_CONTEXT = "visitContext";

    /**
     * Validation template for Visit Context Legal Texts.  This should be used to get the validationResults
     * of individual {@link com.taldavo.sdk.entity.legal.LegalText} instances.
     *
     * @see com.taldavo.sdk.entity.visit.VisitContext#getLegalTexts
     */
    String VALIDATION_VC_LEGAL_TEXTS = "visitContext.legalTexts";

    /**
     * Validation template for Visit Context Modality.
     *
     * @see VisitContext#getModality()
     */
    String VALIDATION_VC_MODALITY = "visitContext.modality";

    /**
     * Validation template for a valid Appointment Date.
     *
     * @see Appointment#getDate
     */
    String VALIDATION_APPOINTMENT_DATE = "appointmentDate";

    /**
     * Validation template for Visit Context Triage Answer List.
     *
     * @see com.taldavo.sdk.entity.visit.VisitContext#getTriageIntakeAnswerList
     * @see com.taldavo.sdk.entity.triage.TriageAnswerEntry#isMandatory()
     * @see com.taldavo.sdk.entity.triage.TriageAnswerEntry#getValidationOccurrences
     */
    String VALIDATION_VC_TRIAGE_ANSWERS = "visitContext.triageIntakeAnswerList";

    /**
     * Validation template for consumerFeedbackQuestion errors.  This should be used to get the validationResults
     * of an instance of {@link ConsumerFeedbackQuestion}.
     */
    String VALIDATION_CONSUMER_FEEDBACK_QUESTION = "consumerFeedbackQuestion";

    /**
     * Validation template for consumerFeedbackQuestion answer errors.  This should be used to get the validationResults
     * of an instance of {@link com.taldavo.sdk.entity.visit.ConsumerFeedbackAnswer} that is attached to a
     * {@link ConsumerFeedbackQuestion}.
     */
    String VALIDATION_CFQ_ANSWER = "consumerFeedbackQuestion.questionAnswer";

    /**
     * Validation template for visit.  This should be used to get the validationResults
     * of an instance of {@link Visit}.
     */
    String VALIDATION_VISIT = "visit";

    /**
     * Validation template for Visit Location.
     *
     * @see com.taldavo.sdk.entity.visit.Visit#getLocation
     */
    String VALIDATION_VISIT_LOCATION = "visit.location";

    String VALIDATION_VISIT_CVV_CODE = "visit.cvvCode";

    String VALIDATION_VL_ADDRESS1 = "visit.location.address1";
    String VALIDATION_VL_ADDRESS2 = "visit.location.address2";
    String VALIDATION_VL_CITY = "visit.location.city";
    String VALIDATION_VL_STATE = "visit.location.state";
    String VALIDATION_VL_ZIPCODE = "visit.location.zipCode";

    /**
     * Validation for reviewing a Lab Order.
     */
    String VALIDATION_LAB_ORDER_REVIEWED = "LabOrder.isOrderReviewed";

    /**
     * Validation for the weight measurement major value.
     */
    String WEIGHT_MAJOR = "_WEIGHT_MAJOR";

    /**
     * Validation for the weight measurement minor value.
     */
    String WEIGHT_MINOR = "_WEIGHT_MINOR";

    /**
     * Validation for the height measurement major value.
     */
    String HEIGHT_MAJOR = "_HEIGHT_MAJOR";

    /**
     * Validation for the height measurement minor value.
     */
    String HEIGHT_MINOR = "_HEIGHT_MINOR";

    /**
     * Validation constraint for the required weight measurement total being greater than 0.
     */
    int WEIGHT_MEASUREMENT_TOTAL_MUST_BE_GREATER_THAN = 0;

    /**
     * Validation constraint for the max weight major minor combined.
     */
    int MAX_TOTAL_WEIGHT_MEASUREMENT = 1500;

    /**
     * Validation constraint for the weight minor max value.
     */
    int MAX_WEIGHT_MINOR_MEASUREMENT = 15;

    /**
     * Validation constraint for the weight minor min value.
     */
    int MIN_WEIGHT_MINOR_MEASUREMENT = 0;

    /**
     * Validation for vitals.
     */
    String VALIDATION_VITALS = "vitals";

    /**
     * Validation for the weight.
     *
     * @see com.taldavo.sdk.entity.visit.Vitals#getWeight
     */
    String VALIDATION_VITALS_WEIGHT = "vitals.weight";
    String VALIDATION_VITALS_WEIGHT_MAJOR = "vitals.weightMajor";
    String VALIDATION_VITALS_WEIGHT_MINOR = "vitals.weightMinor";

    /**
     * Validation constraint for the required height measurement total being greater than 0.
     */
    int HEIGHT_MEASUREMENT_TOTAL_MUST_BE_GREATER_THAN = 0;

    /**
     * Validation constraint for the max height major minor combined.
     */
    int MAX_TOTAL_HEIGHT_MEASUREMENT = 10;

    /**
     * Validation constraint for the height minor max value.
     */
    int MAX_HEIGHT_MINOR_MEASUREMENT = 11;

    /**
     * Validation constraint for the height minor min value.
     */
    int MIN_HEIGHT_MINOR_MEASUREMENT = 0;

    /**
     * Validation for the height.
     *
     * @see com.taldavo.sdk.entity.visit.Vitals#getHeight
     */
    String VALIDATION_VITALS_HEIGHT_MAJOR = "vitals.heightMajor";
    String VALIDATION_VITALS_HEIGHT_MINOR = "vitals.heightMinor";

    /**
     * Validation for the temperature.
     *
     * @see com.taldavo.sdk.entity.visit.Vitals#getTemperature
     */
    String VALIDATION_VITALS_TEMPERATURE = "vitals.temperature";

    /**
     * Validation for the pulse.
     *
     * @see com.taldavo.sdk.entity.visit.Vitals#getPulse
     */
    String VALIDATION_VITALS_PULSE = "vitals.pulse";

    /**
     * Validation for the systolic blood pressure.
     *
     * @see com.taldavo.sdk.entity.visit.Vitals#getSystolic
     */
    String VALIDATION_VITALS_SYSTOLIC = "vitals.systolic";

    /**
     * Validation for the diastolic blood pressure.
     *
     * @see com.taldavo.sdk.entity.visit.Vitals#getDiastolic
     */
    String VALIDATION_VITALS_DIASTOLIC = "vitals.diastolic";

    /**
     * Validation constraint for the weight max value.
     */
    int MAXIMUM_WEIGHT = 1500;

    /**
     * Validation constraint for the temperature max value.
     */
    @Deprecated
    double MAXIMUM_TEMPERATURE = 120d;

    /**
     * Validation constraint for blood pressure max values.
     */
    int MAXIMUM_SYSTOLIC = 250;
    int MAXIMUM_DIASTOLIC = 250;

    /**
     * Validation constraint for weight, height, pulse, and blood pressure min values.
     */
    double MINIMUM_DOUBLE = 0.0d;
    int MINIMUM_INT = 0;
    int MINIMUM_INT_NON_ZERO = 1;

    /**
     * Validation for upload attachments.
     *
     * @see com.taldavo.sdk.entity.UploadAttachment
     */
    String VALIDATION_UPLOAD_ATTACHMENT = "uploadAttachment";
    String VALIDATION_UA_INPUT_STREAM = "uploadAttachment.inputStream";
    String VALIDATION_UA_NAME = "uploadAttachment.name";
    String VALIDATION_UA_TYPE = "uploadAttachment.type";

    /**
     * Validation for Medication Search filter.
     *
     * @see com.taldavo.sdk.entity.pharmacy.MedicationSearch
     */
    String VALIDATION_MEDICATION_SEARCH = "medicationSearch";

    /**
     * Validation for message drafts.
     */
    String VALIDATION_MESSAGE_DRAFT = "messageDraft";
    String VALIDATION_MD_TOPIC_TYPE = "messageDraft.topicType";
    String VALIDATION_MD_CONTACT = "messageDraft.recipientContact";

    /**
     * speedPass validation
     */
    String VALIDATION_SPEEDPASS = "speedPass";

    /**
     * VisitPaymentMethod validation
     */
    String VALIDATION_VISIT_PAYMENT_METHOD = "visitPaymentMethod";

    /**
     * CreatePaymentRequest validation
     */
    String VALIDATION_CREATE_PAYMENT_REQUEST = "createPaymentRequest";
    String VALIDATION_CPR_ADDRESS1 = "createPaymentRequest.address1";
    String VALIDATION_CPR_ADDRESS2 = "createPaymentRequest.address2";
    String VALIDATION_CPR_CITY = "createPaymentRequest.city";
    String VALIDATION_CPR_NAME_ON_CARD = "createPaymentRequest.nameOnCard";
    String VALIDATION_CPR_CREDIT_CARD_NUMBER = "createPaymentRequest.creditCardNumber";
    String VALIDATION_CPR_CREDIT_CARD_SEC_CODE = "createPaymentRequest.creditCardSecCode";
    String VALIDATION_CPR_MONTH = "createPaymentRequest.creditCardMonth";
    String VALIDATION_CPR_YEAR = "createPaymentRequest.creditCardYear";
    String VALIDATION_CPR_STATE = "createPaymentRequest.state";
    String VALIDATION_CPR_ZIPCODE = "createPaymentRequest.creditCardZip";

    /**
     * validation on various updates to a subscription
     */
    String VALIDATION_SUBSCRIPTION_UPDATE_REQUEST = "subscriptionUpdateRequest";
    String VALIDATION_SUR_HEALTH_PLAN = "subscriptionUpdateRequest.subscription.healthPlan";
    String VALIDATION_SUR_SUBSCRIBER_ID = "subscriptionUpdateRequest.subscription.subscriberId";
    String VALIDATION_SUR_SUBSCRIBER_SUFFIX = "subscriptionUpdateRequest.subscription.subscriberSuffix";
    String VALIDATION_SUR_PRIMARY_FIRST_NAME = "subscriptionUpdateRequest.subscription.primarySubscriberFirstName";
    String VALIDATION_SUR_PRIMARY_LAST_NAME = "subscriptionUpdateRequest.subscription.primarySubscriberLastName";
    String VALIDATION_SUR_PRIMARY_DOB = "subscriptionUpdateRequest.subscription.primarySubscriberDateOfBirth";
    String VALIDATION_SUR_RELATIONSHIP = "subscriptionUpdateRequest.subscription.relationship";
    String VALIDATION_SUR_CONSUMER = "subscriptionUpdateRequest.consumer";
    /**
     * validation for the email addresses when sending visit summaries.
     */
    String VALIDATION_INVITE_EMAILS = "inviteEmails";
    String VALIDATION_SUR_SUBSCRIPTION = "subscriptionUpdateRequest.subscription";
}
