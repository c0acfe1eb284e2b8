/*
 * Sends each of the four operations as one blocking HTTP call and returns its typed response. Each
 * public method passes its request, with that operation's serializer and deserializer, to call.
 * call builds a java.net.http request from the serialized one, sends it, rebuilds the answer as a
 * runtime response, and lets the deserializer return the result or throw. Only the endpoint and
 * the HTTP client are kept between calls, and each call makes a fresh execution context that both
 * halves of the call share.
 */
package aws.sdk.kotlin.services.personalizeevents

import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsResponse
import aws.sdk.kotlin.services.personalizeevents.model.PutActionsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutActionsResponse
import aws.sdk.kotlin.services.personalizeevents.model.PutEventsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutEventsResponse
import aws.sdk.kotlin.services.personalizeevents.model.PutItemsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutItemsResponse
import aws.sdk.kotlin.services.personalizeevents.serde.PutActionInteractionsOperationDeserializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutActionInteractionsOperationSerializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutActionsOperationDeserializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutActionsOperationSerializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutEventsOperationDeserializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutEventsOperationSerializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutItemsOperationDeserializer
import aws.sdk.kotlin.services.personalizeevents.serde.PutItemsOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest

/**
 * Client of the events-ingestion service at [endpointUrl] (scheme, host and port, e.g.
 * `http://localhost:8080`). Each call throws the typed exception the service's answer maps to.
 */
class PersonalizeEventsClient(private val endpointUrl: String) {
    /**
     * Created once and reused by every call.
     */
    private val httpClient = HttpClient.newHttpClient()

    /**
     * PutEvents models only InvalidInputException; any other code, such as
     * ResourceNotFoundException for an unknown tracking id, throws the base exception with that
     * code kept.
     */
    fun putEvents(input: PutEventsRequest): PutEventsResponse =
        call(input, PutEventsOperationSerializer(), PutEventsOperationDeserializer())

    /**
     * An unknown dataset ARN throws ResourceNotFoundException with the service's message.
     */
    fun putItems(input: PutItemsRequest): PutItemsResponse =
        call(input, PutItemsOperationSerializer(), PutItemsOperationDeserializer())

    fun putActions(input: PutActionsRequest): PutActionsResponse =
        call(input, PutActionsOperationSerializer(), PutActionsOperationDeserializer())

    fun putActionInteractions(input: PutActionInteractionsRequest): PutActionInteractionsResponse =
        call(input, PutActionInteractionsOperationSerializer(), PutActionInteractionsOperationDeserializer())

    /**
     * Non-2xx answers are turned into exceptions by the deserializer, not here, and transport
     * failures from send propagate unwrapped.
     */
    private fun <I, O> call(input: I, serializer: HttpSerializer.NonStreaming<I>, deserializer: HttpDeserializer.NonStreaming<O>): O {
        val context = ExecutionContext()
        val request = serializer.serialize(context, input)
        val sent = HttpRequest.newBuilder(URI.create(endpointUrl.trimEnd('/') + request.url.path.encoded))
            .method(request.method.name, HttpRequest.BodyPublishers.ofByteArray(request.body.bytes))
        // Copies the serializer's headers, such as the Content-Type it sets for a non-empty body.
        request.headers.entries.forEach { (name, value) -> sent.header(name, value) }
        val answer = httpClient.send(sent.build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray())
        val headers = Headers()
        // Runtime headers hold one value per name, so repeated values are joined: a name with
        // values a and b becomes a,b.
        answer.headers().map().forEach { (name, values) -> headers[name] = values.joinToString(",") }
        val response = HttpResponse(HttpStatusCode(answer.statusCode()), headers, HttpBody.fromBytes(answer.body()))
        // The body bytes go in twice: inside the response, and as the payload that the error
        // readers parse.
        return deserializer.deserialize(context, HttpCall(request, response), answer.body())
    }
}
