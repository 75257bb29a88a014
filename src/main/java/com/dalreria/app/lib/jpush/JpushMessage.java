package com.dalreria.app.lib.jpush;

/** A push notification the user tapped, as handed to {@link JpushInterface#OnClick}. */
public class JpushMessage {
}
