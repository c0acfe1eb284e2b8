/*
 * One item for putItems; properties is a JSON string, omitted when null.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class Item(val itemId: String, val properties: String? = null)
