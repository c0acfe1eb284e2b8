// Stand-in for the client runtime's per-call context; nothing in this project reads from it.
package aws.smithy.kotlin.runtime.operation

class ExecutionContext
