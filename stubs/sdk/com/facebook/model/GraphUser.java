/* Stand-in for the Facebook SDK 3 (an outside sign-in and sharing service): the signed-in user. */
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A class here; the SDK's GraphUser is an interface.
 */
public class GraphUser {

	private final Map<String, Object> fields = new HashMap<String, Object>();

	public GraphUser(String id, String name, String email) {
		fields.put("id", id);
		fields.put("name", name);
		fields.put("email", email);
	}

	public String getId() {
		return (String) fields.get("id");
	}

	public String getName() {
		return (String) fields.get("name");
	}

	public Map<String, Object> asMap() {
		return fields;
	}
}
