/*
 * Request for putActions: the dataset ARN and the actions, sent in order.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class PutActionsRequest(val datasetArn: String? = null, val actions: List<Action>? = null)
