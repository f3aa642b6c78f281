package com.hzlm.yjb;

/** DefaultAdListener under the name the banner listener uses. */
public class FeedRegisterListener extends DefaultAdListener {
}
