package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ChatList.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class ChatList extends GenericJson {
	/**
	 * The value may be {@code null}.
	 */
	@Key
	private List<Chat> chatList;

	/**
	 * The value may be {@code null}.
	 */
	@Key
	private ErrorDetails error;
	static {
		// keeps Chat referenced
		Data.nullOf(Chat.class);
	}

	/**
	 * Delegates to copy, which must keep calling super.clone; the reverse call would recurse
	 * without end.
	 */
	@Override
	public GenericJson clone() {
		return copy();
	}

	public ChatList setParameter(String name, Object value) {
		return (ChatList) super.set(name, value);
	}

	/**
	 * Gets the value of chatList or {@code null} for none
	 */
	public java.util.List<Chat> getChatList() {
		// Null when the JSON has no chatList key, so callers must check for null as well as for an
		// empty list.
		return chatList;
	}

	/**
	 * Gets the value of error or {@code null} for none
	 */
	public ErrorDetails getError() {
		return error;
	}

	public ChatList copy() {
		return (ChatList) super.clone();
	}

	@Override
	public GenericJson set(String parameterName, Object value) {
		return setParameter(parameterName, value);
	}

}
