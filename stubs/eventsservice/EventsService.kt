// Stand-in of the events-ingestion service, for tests and the example: serves the four POST paths on
// 127.0.0.1, checks each request as the service does, and keeps what it accepts in memory.
package eventsservice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** One path: the key naming the tracking id or dataset, the other required keys, the list and each entry's required keys. */
private class Operation(val ownerKey: String, val requiredKeys: List<String>, val listKey: String, val entryKeys: List<String>)

private val operations = mapOf(
    "/events" to Operation("trackingId", listOf("sessionId"), "eventList", listOf("eventType", "sentAt")),
    "/items" to Operation("datasetArn", emptyList(), "items", listOf("itemId")),
    "/actions" to Operation("datasetArn", emptyList(), "actions", listOf("actionId")),
    "/action-interactions" to Operation("trackingId", emptyList(), "actionInteractions", listOf("actionId", "sessionId", "timestamp", "eventType")),
)

/** The request bodies accepted so far, by path, in the order they came. */
val accepted = CopyOnWriteArrayList<Pair<String, JSONObject>>()

lateinit var server: HttpServer

/** Arguments: the port (0 for any free one), then the tracking ids and dataset ARNs that exist. */
fun main(args: Array<String>) {
    val known = args.drop(1).toSet()
    server = HttpServer.create(InetSocketAddress("127.0.0.1", args[0].toInt()), 0)
    operations.forEach { (path, operation) ->
        server.createContext(path) { exchange -> exchange.use { handle(it, path, operation, known) } }
    }
    server.start()
    println("events service stand-in listening on port ${server.address.port}")
}

private fun handle(exchange: HttpExchange, path: String, operation: Operation, known: Set<String>) {
    val body = JSONObject(exchange.requestBody.readAllBytes().decodeToString())
    val entries = body.optJSONArray(operation.listKey)
    val missing = (listOf(operation.ownerKey) + operation.requiredKeys).firstOrNull { !body.has(it) }
        ?: (0 until (entries?.length() ?: 0)).firstNotNullOfOrNull { i -> operation.entryKeys.firstOrNull { !entries.getJSONObject(i).has(it) } }
    val owner = body.optString(operation.ownerKey)
    val error = when {
        missing != null -> Triple(400, "InvalidInputException", "$missing is required")
        entries == null || entries.length() !in 1..10 -> Triple(400, "InvalidInputException", "${operation.listKey} must hold 1 to 10 entries")
        owner !in known -> Triple(404, "ResourceNotFoundException", "$owner does not exist")
        else -> null
    }
    if (error != null) {
        val (status, code, message) = error
        exchange.responseHeaders.set("X-Amzn-ErrorType", code)
        respond(exchange, status, JSONObject().put("message", message))
        return
    }
    accepted += path to body
    for (i in 0 until entries!!.length()) println("$path $owner ${entries.getJSONObject(i)}")
    respond(exchange, 200, JSONObject())
}

private fun respond(exchange: HttpExchange, status: Int, body: JSONObject) {
    val bytes = body.toString().encodeToByteArray()
    exchange.responseHeaders.set("Content-Type", "application/json")
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
}
