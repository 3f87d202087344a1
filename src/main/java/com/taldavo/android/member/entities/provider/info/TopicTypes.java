package com.taldavo.android.member.entities.provider.info;

/**
 * Helper class for unwrapping a response containing a list of topic types.
 */
public class TopicTypes {

    TopicType[] topicTypes;

    /**
     * Getter.
     *
     * @return array of topic types.
     */
    public TopicType[] getTopicTypes() {
        return topicTypes;
    }

    /**
     * Setter.
     *
     * @param topicTypes array of topic types.
     */
    public void setTopicTypes(TopicType[] topicTypes) {
        this.topicTypes = topicTypes;
    }

}
