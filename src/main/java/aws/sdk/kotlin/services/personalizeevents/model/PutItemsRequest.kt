/*
 * Request for putItems: the dataset ARN and the items, sent in order.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class PutItemsRequest(val datasetArn: String? = null, val items: List<Item>? = null)
