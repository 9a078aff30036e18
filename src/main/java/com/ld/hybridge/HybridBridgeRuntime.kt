/*
 * Runs the native side of the web bridge. receive() requires a main-frame message from an origin
 * the policy authorizes, parses the JSON envelope and routes it by type to handshake, request,
 * subscription or cancel handling. A handshake creates or reuses the single active Session, which
 * holds pending requests, per-capability in-flight counts, event subscriptions and an outgoing
 * event queue. Requests are checked against the session's authorization and the registry built in
 * init, then dispatched through the scheduler with an optional timer; finishSuccess and
 * finishError both go through finishPending, so each request completes at most once. emit() queues
 * events for drainEvents, and endSession or destroy report everything still open as cancelled or
 * dropped.
 */
package com.ld.hybridge

/**
 * Collects the distinct namespaces named by either the invocation or the event grants, in
 * first-seen order. A namespace granted only events still passes handleRequest's namespace check,
 * and such a request is then stopped by the capability check.
 */
internal fun OriginAuthorization.namespaceNames(): Set<String> = linkedSetOf<String>().also { names ->
    invocations.forEach { names += it.namespace }
    events.forEach { names += it.namespace }
}

/**
 * sessionIdGenerator must return 32 hex characters, because handleHandshake checks each new ID
 * with RequestIdRegex and throws IllegalStateException otherwise.
 */
class HybridBridgeRuntime(
    namespaces: List<BridgeNamespace>,
    private val policy: CapabilityPolicy,
    internal val scheduler: BridgeScheduler,
    private val sessionIdGenerator: () -> String,
    private val nowEpochMilliseconds: () -> Long,
    private val logger: BridgeLogger = BridgeLogger.NoOp,
) {
    /**
     * Builds the same runtime but takes its scheduler from platformBridgeScheduler(), for callers
     * that do not supply one.
     */
    constructor(
        namespaces: List<BridgeNamespace>,
        policy: CapabilityPolicy,
        sessionIdGenerator: () -> String,
        nowEpochMilliseconds: () -> Long,
        logger: BridgeLogger = BridgeLogger.NoOp,
    ) : this(
        namespaces = namespaces,
        policy = policy,
        scheduler = platformBridgeScheduler(),
        sessionIdGenerator = sessionIdGenerator,
        nowEpochMilliseconds = nowEpochMilliseconds,
        logger = logger,
    )

    /**
     * Built once in init and read only by requireNamespace.
     */
    private val namespacesByName: Map<String, BridgeNamespace>
    /**
     * Maps each namespace and operation pair to its capability; handleRequest looks handlers up
     * here after the policy checks pass.
     */
    internal val registry: Map<CapabilityKey, BridgeCapability>
    /**
     * Every event declared by any namespace. emit throws for anything outside this set, and init
     * requires every policy event grant to be in it.
     */
    private val eventRegistry: Set<EventKey>
    /**
     * At most one session exists at a time. Callbacks compare against it by identity (!==), so
     * results that belong to an ended or replaced session are ignored.
     */
    internal var activeSession: Session? = null
    /**
     * Once destroy sets this flag, receive drops every message, so no new session can start.
     */
    private var destroyed = false

    init {
        // Counts each name and keeps only the ones seen more than once. For example, [a, b, a]
        // gives {a=2}, and construction fails naming a.
        val duplicate = namespaces.groupingBy { it.name }.eachCount().filterValues { it > 1 }
        require(duplicate.keys.isEmpty()) { "Duplicate namespaces: ${duplicate.keys.joinToString()}" }
        // No key collides here because duplicates were rejected just above.
        namespacesByName = namespaces.associateBy { it.name }
        // Flattens every namespace's operations into one map keyed by namespace name and operation
        // name.
        registry = namespaces.flatMap { namespace ->
            namespace.capabilitiesByOperation.map { (operation, capability) ->
                CapabilityKey(namespace.name, operation) to capability
            }
        }.toMap()
        eventRegistry = namespaces.flatMap { namespace ->
            namespace.declaredEvents.map { EventKey(namespace.name, it) }
        }.toSet()
        // Construction fails when the policy grants an operation that no namespace registered.
        val unknownInvocations = policy.authorizations
            .flatMap { it.invocations }
            .filterNot(registry::containsKey)
            .toSet()
        require(unknownInvocations.isEmpty()) {
            "Capability Policy references unregistered operations: " +
                unknownInvocations.joinToString()
        }
        // Construction also fails when the policy grants an event that no namespace declares.
        val unknownEvents = policy.authorizations
            .flatMap { it.events }
            .filterNot(eventRegistry::contains)
            .toSet()
        require(unknownEvents.isEmpty()) {
            "Capability Policy references undeclared events: " +
                unknownEvents.joinToString()
        }
    }

    /**
     * Checks the name's format first, then that it was registered; require throws
     * IllegalArgumentException for an unknown name.
     */
    internal fun requireNamespace(name: String) {
        validateNamespace(name)
        require(namespacesByName.containsKey(name)) { "Unknown namespace: $name" }
    }

    /**
     * Entry point for every incoming message. The checks run in this order: destroyed, main frame,
     * origin authorization, JSON object, type. A message that fails one of the first three gets no
     * reply, only a log line, while a bad envelope or an unknown type gets a protocolError on the
     * given sink.
     */
    fun receive(
        messageJson: String,
        sourceOrigin: String,
        isMainFrame: Boolean,
        sink: BridgeMessageSink,
    ) {
        if (destroyed) return
        if (!isMainFrame) {
            logger.error("HybridgeKit rejected a non-main-frame message")
            return
        }
        // A malformed origin string becomes null here instead of throwing, and it is then treated
        // like an unauthorized origin.
        val origin = runCatching { TrustedOrigin.parseObserved(sourceOrigin) }.getOrNull()
        val authorization = origin?.let(policy::authorizationFor)
        if (origin == null || authorization == null) {
            logger.error("HybridgeKit rejected an untrusted origin")
            return
        }
        val envelope = BridgeJson.parseObject(messageJson)
        if (envelope == null) {
            sink.send(
                BridgeJson.errorEnvelope(
                    BridgeError("INVALID_ENVELOPE", "Invalid bridge envelope"),
                    type = "protocolError",
                ),
            ) {}
            return
        }

        // Any type value not listed here, including a missing one, falls to else and gets a
        // protocolError.
        when (envelope.bridgeString("type")) {
            "handshake" -> handleHandshake(envelope, origin, authorization, sink)
            "request" -> handleRequest(envelope, origin)
            "subscribe" -> handleSubscription(envelope, origin, subscribe = true)
            "unsubscribe" -> handleSubscription(envelope, origin, subscribe = false)
            "cancel" -> handleCancel(envelope, origin)
            else -> sink.send(
                BridgeJson.errorEnvelope(
                    BridgeError("INVALID_ENVELOPE", "Unknown bridge envelope type"),
                    type = "protocolError",
                ),
            ) {}
        }
    }

    /**
     * Returns true only when the event was queued, and sending may already have begun. False means
     * the event was dropped and reported with a diagnostic. A bad name or an undeclared event
     * throws instead of returning false.
     */
    fun emit(namespace: String, event: String, payload: BridgeJsonValue): Boolean {
        validateNamespace(namespace)
        validateEvent(event)
        val eventKey = EventKey(namespace, event)
        require(eventKey in eventRegistry) { "Unknown Event: namespace=$namespace event=$event" }
        // With no active session, the event is dropped with BRIDGE_SESSION_ENDED.
        val session = activeSession ?: run {
            diagnoseEvent(
                kind = BridgeDiagnosticKind.EventDropped,
                session = null,
                namespace = namespace,
                event = event,
                errorCode = "BRIDGE_SESSION_ENDED",
            )
            return false
        }
        // The origin must be granted the event, and the page must also have subscribed to it
        // (checked next). These two cases are reported with separate codes.
        if (eventKey !in session.authorization.events) {
            diagnoseEvent(
                kind = BridgeDiagnosticKind.EventDropped,
                session = session,
                namespace = namespace,
                event = event,
                errorCode = "EVENT_NOT_AUTHORIZED",
            )
            return false
        }
        if (eventKey !in session.subscribedEvents) {
            diagnoseEvent(
                kind = BridgeDiagnosticKind.EventDropped,
                session = session,
                namespace = namespace,
                event = event,
                errorCode = "EVENT_NOT_SUBSCRIBED",
            )
            return false
        }
        // The event that is in flight counts as taking a slot. For example, 63 queued events plus
        // one in flight makes 64, so the new event is dropped with EVENT_QUEUE_FULL.
        val queuedEvents = session.eventQueue.size + if (session.eventInFlight) 1 else 0
        if (queuedEvents >= 64) {
            logger.error("HybridgeKit EVENT_DROPPED namespace=$namespace event=$event")
            diagnoseEvent(
                kind = BridgeDiagnosticKind.EventDropped,
                session = session,
                namespace = namespace,
                event = event,
                errorCode = "EVENT_QUEUE_FULL",
            )
            return false
        }
        // The envelope is built and size-checked before it is queued, so an oversized event never
        // enters the queue.
        val envelope = bridgeJsonObject(EmitEnvelopeBuilder(session, namespace, event, payload))
        if (!BridgeJson.ensurePayload(envelope)) {
            diagnoseEvent(
                kind = BridgeDiagnosticKind.EventDropped,
                session = session,
                namespace = namespace,
                event = event,
                errorCode = "INVALID_ENVELOPE",
            )
            return false
        }
        // The queue stores the final serialized text; namespace and event are kept beside it so
        // endSession can report the event if it is dropped.
        session.eventQueue.addLast(PendingEvent(BridgeJson.stringify(envelope), namespace, event))
        // Sends at once when nothing is in flight; otherwise the event waits for a later drain.
        drainEvents(session)
        return true
    }

    /**
     * Clears activeSession first, so finishPending and completeHandlerResult ignore any later
     * result for this session. Every open request then gets an error reply carrying reasonCode and
     * has its cancellation signal tripped; subscriptions and queued events are dropped, and
     * SessionEnded is logged with the session's duration. Does nothing when no session is active.
     */
    fun endSession(reasonCode: String = "BRIDGE_SESSION_ENDED") {
        val session = activeSession ?: return
        activeSession = null
        session.pending.values.toList().forEach { pending ->
            if (!pending.completed) {
                // Marked completed here rather than through finishPending, which would refuse
                // because activeSession no longer matches this session.
                pending.completed = true
                pending.timeoutAction?.cancel()
                pending.cancellation.cancel()
                // The reply still reaches the page because sendError writes to the session's own
                // sink, not through activeSession.
                sendError(session, pending.requestId, BridgeError(reasonCode, "Bridge session ended"))
                diagnoseRequestCompletion(session, pending, BridgeDiagnosticKind.RequestCancelled, reasonCode)
            }
        }
        session.pending.clear()
        session.subscribedEvents.clear()
        // Each event still waiting in the queue is reported as dropped with reasonCode. An event
        // already in flight is no longer in the queue, so it is not reported.
        session.eventQueue.forEach { event ->
            diagnoseEvent(
                kind = BridgeDiagnosticKind.EventDropped,
                session = session,
                namespace = event.namespace,
                event = event.event,
                errorCode = reasonCode,
            )
        }
        session.eventQueue.clear()
        diagnose(
            BridgeDiagnosticEvent(
                kind = BridgeDiagnosticKind.SessionEnded,
                timestampEpochMilliseconds = nowEpochMilliseconds(),
                origin = session.origin.value,
                sessionId = session.id,
                durationMilliseconds = elapsedSince(session.startedAtEpochMilliseconds),
                errorCode = reasonCode,
            ),
        )
    }

    /**
     * Runs only once. It sets the flag that makes receive ignore all input, then ends any session
     * with the default reason BRIDGE_SESSION_ENDED.
     */
    fun destroy() {
        if (destroyed) return
        destroyed = true
        endSession()
    }

    /**
     * Checks the handshake in order: exact keys, a non-blank webSdkVersion, and an offered
     * protocol list that contains SUPPORTED_PROTOCOL. Each failure is answered with a
     * handshakeResult error on the caller's sink. On success it reuses or replaces the session and
     * replies with the object from HandshakeResponseBuilder.
     */
    private fun handleHandshake(
        envelope: BridgeJsonObject,
        origin: TrustedOrigin,
        authorization: OriginAuthorization,
        sink: BridgeMessageSink,
    ) {
        // Rejects extra keys. A missing key is caught by the checks that follow, because the value
        // then reads as null.
        if (!envelope.hasOnlyKeys("type", "protocolVersions", "webSdkVersion")) {
            diagnoseHandshakeFailure(origin, "INVALID_ENVELOPE")
            sink.send(
                BridgeJson.errorEnvelope(
                    BridgeError("INVALID_ENVELOPE", "Invalid handshake envelope"),
                    type = "handshakeResult",
                ),
            ) {}
            return
        }
        val webSdkVersion = envelope.bridgeString("webSdkVersion")
        if (webSdkVersion.isNullOrBlank()) {
            diagnoseHandshakeFailure(origin, "INVALID_ENVELOPE")
            sink.send(
                BridgeJson.errorEnvelope(
                    BridgeError("INVALID_ENVELOPE", "Invalid handshake envelope"),
                    type = "handshakeResult",
                ),
            ) {}
            return
        }
        // When the list is null, the comparison with true is false, so the message fails the same
        // way as a list without "2.0".
        val supportsProtocol = envelope.bridgeStringArray("protocolVersions")
            ?.contains(SUPPORTED_PROTOCOL) == true
        if (!supportsProtocol) {
            diagnoseHandshakeFailure(origin, "INCOMPATIBLE_PROTOCOL")
            sink.send(
                BridgeJson.errorEnvelope(
                    BridgeError("INCOMPATIBLE_PROTOCOL", "No compatible bridge protocol"),
                    type = "handshakeResult",
                ),
            ) {}
            return
        }

        // A repeated handshake from the same origin keeps the session and only swaps the sink.
        val existingSession = activeSession
        val session = if (existingSession != null && existingSession.origin == origin) {
            existingSession.sink = sink
            existingSession
        } else {
            // A different origin, or no session at all, ends the previous session first, which
            // cancels its open requests before a new ID is generated.
            endSession()
            val sessionId = sessionIdGenerator()
            // Session IDs use the same format as request IDs: exactly 32 hex digits. A generator
            // that breaks this makes receive throw IllegalStateException.
            check(RequestIdRegex.matches(sessionId)) {
                "sessionIdGenerator must return a 128-bit hexadecimal identifier"
            }
            Session(
                id = sessionId,
                origin = origin,
                authorization = authorization,
                sink = sink,
                startedAtEpochMilliseconds = nowEpochMilliseconds(),
            ).also { activeSession = it }
        }
        // Compares by identity, so SessionStarted is logged only for a newly created session and
        // not for one reused by a same-origin handshake.
        if (existingSession !== session) {
            diagnose(
                BridgeDiagnosticEvent(
                    kind = BridgeDiagnosticKind.SessionStarted,
                    timestampEpochMilliseconds = nowEpochMilliseconds(),
                    origin = origin.value,
                    sessionId = session.id,
                ),
            )
        }
        // Lists only what this session is authorized for.
        val response = bridgeJsonObject(HandshakeResponseBuilder(session, this))
        // If the response is too large, the session created above stays active, and the page gets
        // an INTERNAL_ERROR handshakeResult.
        if (!BridgeJson.ensurePayload(response)) {
            diagnoseHandshakeFailure(origin, "INTERNAL_ERROR")
            session.sink.send(
                BridgeJson.errorEnvelope(
                    BridgeError(
                        "INTERNAL_ERROR",
                        "Handshake result exceeds limits",
                    ),
                    type = "handshakeResult",
                ),
            ) {}
            return
        }
        session.sink.send(BridgeJson.stringify(response)) {}
        diagnose(
            BridgeDiagnosticEvent(
                kind = BridgeDiagnosticKind.HandshakeSucceeded,
                timestampEpochMilliseconds = nowEpochMilliseconds(),
                origin = origin.value,
                sessionId = session.id,
            ),
        )
    }

    /**
     * Runs its checks in a fixed order; the first failure is answered with a response error and a
     * RequestFailed diagnostic. A message with a mismatched session, origin or protocolVersion is
     * dropped by validatedSession with no reply. Only after every check passes is the request
     * registered, counted against its capability, timed and dispatched.
     */
    private fun handleRequest(envelope: BridgeJsonObject, origin: TrustedOrigin) {
        val session = validatedSession(envelope, origin) ?: return
        // Unknown keys are refused before the identity fields are checked, so the error reply
        // echoes whatever requestId was present, which may be null.
        if (!envelope.hasOnlyKeys(
                "type",
                "protocolVersion",
                "sessionId",
                "requestId",
                "namespace",
                "operation",
                "payload",
                "timeoutMs",
            )
        ) {
            rejectRequest(
                session = session,
                requestId = envelope.bridgeString("requestId"),
                namespace = envelope.bridgeString("namespace"),
                operation = envelope.bridgeString("operation"),
                error = BridgeError("INVALID_ENVELOPE", "Unknown request fields"),
            )
            return
        }
        val requestId = envelope.bridgeString("requestId")
        val namespaceName = envelope.bridgeString("namespace")
        val operation = envelope.bridgeString("operation")
        // The request ID must be exactly 32 hex digits in either case; any other length or
        // character fails here.
        if (requestId == null || !RequestIdRegex.matches(requestId) || namespaceName == null || operation == null) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("INVALID_ENVELOPE", "Missing request identity"),
            )
            return
        }
        // When a validator throws for a badly formed namespace or operation name, that failure
        // becomes the same INVALID_ENVELOPE reply.
        runCatching {
            validateNamespace(namespaceName)
            validateOperation(operation)
        }.onFailure {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("INVALID_ENVELOPE", "Missing request identity"),
            )
            return
        }

        val capabilityKey = CapabilityKey(namespaceName, operation)
        // An ID that is still in flight cannot be reused. Once the request finishes, finishPending
        // removes the ID, and it may be used again.
        if (requestId in session.pending) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("DUPLICATE_REQUEST_ID", "Duplicate request ID"),
            )
            return
        }
        // This limit covers the whole session: with 64 requests open, the 65th is refused whatever
        // its capability.
        if (session.pending.size >= 64) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("TOO_MANY_REQUESTS", "Too many in-flight requests"),
            )
            return
        }
        // The namespace is checked before the exact operation, so an origin with no grant in the
        // namespace gets the broader NAMESPACE_NOT_AUTHORIZED code.
        if (namespaceName !in session.authorization.namespaceNames()) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("NAMESPACE_NOT_AUTHORIZED", "Namespace is not authorized for this origin"),
            )
            return
        }
        if (capabilityKey !in session.authorization.invocations) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("CAPABILITY_NOT_AUTHORIZED", "Capability is not authorized for this origin"),
            )
            return
        }
        val capability = registry[capabilityKey]
        if (capability == null) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("CAPABILITY_NOT_FOUND", "Capability is not registered"),
            )
            return
        }
        // A missing count means zero. For example, with maxConcurrentRequests = 2 and two requests
        // open, the third gets CAPABILITY_BUSY.
        val currentCount = session.capabilityCounts[capabilityKey] ?: 0
        if (currentCount >= capability.maxConcurrentRequests) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("CAPABILITY_BUSY", "Capability concurrency limit reached"),
            )
            return
        }
        // The payload must be present and must be a JSON object; a missing field or any other JSON
        // type fails here.
        val payload = envelope["payload"] as? BridgeJsonObject ?: run {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("INVALID_ENVELOPE", "Request payload must be a bounded object"),
            )
            return
        }
        if (!BridgeJson.ensurePayload(payload)) {
            rejectRequest(
                session = session,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
                error = BridgeError("INVALID_ENVELOPE", "Request payload must be a bounded object"),
            )
            return
        }
        // A Valid result whose timeoutMs is null means the request has no timer and no deadline.
        val effectiveTimeout = when (val resolution = resolveTimeout(envelope, capability.timeoutPolicy)) {
            is TimeoutResolution.Invalid -> {
                rejectRequest(
                    session = session,
                    requestId = requestId,
                    namespace = namespaceName,
                    operation = operation,
                    error = BridgeError("INVALID_TIMEOUT", resolution.message),
                )
                return
            }
            is TimeoutResolution.Valid -> resolution.timeoutMs
        }
        // The deadline is passed only to the handler; for example, a 5000 ms timeout read at time
        // 1000 gives a deadline of 6000.
        val deadline = effectiveTimeout?.let { nowEpochMilliseconds() + it }
        val cancellation = MutableBridgeCancellationSignal()
        val pending = PendingRequest(
            requestId = requestId,
            capabilityKey = capabilityKey,
            cancellation = cancellation,
            startedAtEpochMilliseconds = nowEpochMilliseconds(),
        )
        // The entry and the count are added together, and finishPending removes both.
        session.pending[requestId] = pending
        session.capabilityCounts[capabilityKey] = currentCount + 1
        diagnose(
            BridgeDiagnosticEvent(
                kind = BridgeDiagnosticKind.RequestStarted,
                timestampEpochMilliseconds = pending.startedAtEpochMilliseconds,
                origin = session.origin.value,
                sessionId = session.id,
                requestId = requestId,
                namespace = namespaceName,
                operation = operation,
            ),
        )
        // The timer replies with REQUEST_TIMEOUT and trips the handler's cancellation signal. If
        // the request has already finished, finishPending turns this into a no-op.
        pending.timeoutAction = effectiveTimeout?.let { timeout ->
            scheduler.schedule(timeout) {
                finishError(
                    session = session,
                    pending = pending,
                    error = BridgeError("REQUEST_TIMEOUT", "Bridge request timed out"),
                    cancelCapability = true,
                )
            }
        }

        val requestContext = CapabilityRequest(
            requestId = requestId,
            sessionId = session.id,
            origin = origin,
            payload = payload,
            deadlineEpochMilliseconds = deadline,
            cancellation = cancellation,
        )
        // The timeout is scheduled before this dispatch runs, so a request can be finished by
        // timeout, cancel or session end before its handler starts; the handler is then skipped
        // entirely. The suspend handler's result comes back through the scheduler.
        scheduler.dispatch(HandleRequestStarter(pending, this, session, capability, requestContext, namespaceName, operation))
    }

    /**
     * Receives the handler's outcome and ignores it if the request has already finished or its
     * session is no longer active. A success value is size-checked. A CapabilityException becomes
     * a capability-sourced error with its code, message, bounded details and retryable flag. Any
     * other throwable is logged and reported to the page only as INTERNAL_ERROR.
     */
    internal fun completeHandlerResult(
        session: Session,
        pending: PendingRequest,
        namespace: String,
        operation: String,
        result: Result<BridgeJsonValue>,
    ) {
        if (pending.completed || activeSession !== session) return
        val error = result.exceptionOrNull()
        if (error == null) {
            // This call cannot throw, because the exception was just found to be null.
            val value = result.getOrThrow()
            if (!BridgeJson.ensurePayload(value)) {
                finishError(session, pending, BridgeError("INVALID_RESULT", "Capability result exceeds limits"))
                return
            }
            finishSuccess(session, pending, value)
            return
        }
        if (error is CapabilityException) {
            val details = error.details
            // Oversized details are replaced by JSON null rather than failing the whole error reply.
            val boundedDetails = if (details != null && !BridgeJson.ensurePayload(details)) BridgeJsonNull else details
            finishError(
                session,
                pending,
                BridgeError(
                    error.code,
                    error.message ?: "",
                    BridgeErrorSource.Capability,
                    namespace,
                    boundedDetails,
                    error.retryable,
                ),
            )
            return
        }
        logger.error(
            "HybridgeKit capability failed namespace=$namespace operation=$operation requestId=${pending.requestId}",
            error,
        )
        // The exception's text goes to the log only and never to the page.
        finishError(session, pending, BridgeError("INTERNAL_ERROR", "Internal bridge error"))
    }

    /**
     * Builds and size-checks the full envelope before claiming the request. If the result is too
     * large, finishError can then still claim the request and send INVALID_RESULT; claiming first
     * would make that fallback a no-op.
     */
    private fun finishSuccess(session: Session, pending: PendingRequest, result: BridgeJsonValue) {
        val envelope = bridgeJsonObject(FinishSuccessEnvelopeBuilder(session, pending, result))
        if (!BridgeJson.ensurePayload(envelope)) {
            finishError(session, pending, BridgeError("INVALID_RESULT", "Capability result exceeds limits"))
            return
        }
        // Returns without sending if a timeout, a cancel or the end of the session finished the
        // request first.
        if (!finishPending(session, pending, cancelCapability = false)) return
        diagnoseRequestCompletion(session, pending, BridgeDiagnosticKind.RequestSucceeded)
        session.sink.send(BridgeJson.stringify(envelope)) {}
    }

    /**
     * Claims the request, maps the error code to a diagnostic kind, and sends a response error.
     * cancelCapability is true only on the timeout and cancel paths, which trip the handler's
     * signal.
     */
    private fun finishError(
        session: Session,
        pending: PendingRequest,
        error: BridgeError,
        cancelCapability: Boolean = false,
    ) {
        if (!finishPending(session, pending, cancelCapability)) return
        // For example, REQUEST_TIMEOUT maps to RequestTimedOut, while INVALID_RESULT or
        // CAPABILITY_BUSY maps to RequestFailed.
        val kind = when (error.code) {
            "REQUEST_CANCELLED", "BRIDGE_SESSION_ENDED" -> BridgeDiagnosticKind.RequestCancelled
            "REQUEST_TIMEOUT" -> BridgeDiagnosticKind.RequestTimedOut
            else -> BridgeDiagnosticKind.RequestFailed
        }
        diagnoseRequestCompletion(session, pending, kind, error.code)
        sendError(session, pending.requestId, error)
    }

    // Marks the request completed and releases its slot; false if it was already finished or the session changed.
    private fun finishPending(session: Session, pending: PendingRequest, cancelCapability: Boolean): Boolean {
        if (pending.completed || activeSession !== session) return false
        pending.completed = true
        pending.timeoutAction?.cancel()
        if (cancelCapability) {
            pending.cancellation.cancel()
        }
        session.pending.remove(pending.requestId)
        // A missing count is read as 1, so the result is 0 and the key is removed. For example, a
        // count of 2 becomes 1, and a count of 1 removes the key, so the map never holds zero or a
        // negative value.
        val remaining = (session.capabilityCounts[pending.capabilityKey] ?: 1) - 1
        if (remaining <= 0) {
            session.capabilityCounts.remove(pending.capabilityKey)
        } else {
            session.capabilityCounts[pending.capabilityKey] = remaining
        }
        return true
    }

    /**
     * Sends the oldest queued event unless one is already in flight, the queue is empty or the
     * session is no longer active. eventInFlight is not cleared here. The sink's completion
     * callback dispatches DrainEventsDeliveryAction through the scheduler instead of running
     * inline.
     */
    internal fun drainEvents(session: Session) {
        if (session.eventInFlight || session.eventQueue.isEmpty() || activeSession !== session) return
        session.eventInFlight = true
        val event = session.eventQueue.removeFirst()
        session.sink.send(event.messageJson) {
            scheduler.dispatch(DrainEventsDeliveryAction(session, this, event))
        }
    }

    /**
     * Adds or removes one granted event in the session's subscriptions and replies with a
     * controlResult; errors are also sent with type controlResult. Extra keys or a failed session
     * check get no reply at all.
     */
    private fun handleSubscription(
        envelope: BridgeJsonObject,
        origin: TrustedOrigin,
        subscribe: Boolean,
    ) {
        val session = validatedSession(envelope, origin) ?: return
        if (!envelope.hasOnlyKeys("type", "protocolVersion", "sessionId", "requestId", "namespace", "event")) return
        val requestId = envelope.bridgeString("requestId")
        val namespaceName = envelope.bridgeString("namespace")
        val eventName = envelope.bridgeString("event")
        if (requestId == null || !RequestIdRegex.matches(requestId) || namespaceName == null || eventName == null) {
            sendError(
                session,
                requestId,
                BridgeError("INVALID_ENVELOPE", "Missing subscription identity"),
                type = "controlResult",
            )
            return
        }
        runCatching { validateNamespace(namespaceName); validateEvent(eventName) }.onFailure {
            sendError(
                session,
                requestId,
                BridgeError("INVALID_ENVELOPE", "Missing subscription identity"),
                type = "controlResult",
            )
            return
        }
        if (namespaceName !in session.authorization.namespaceNames()) {
            sendError(
                session,
                requestId,
                BridgeError("NAMESPACE_NOT_AUTHORIZED", "Namespace is not authorized for this origin"),
                type = "controlResult",
            )
            return
        }
        val eventKey = EventKey(namespaceName, eventName)
        if (eventKey !in session.authorization.events) {
            sendError(
                session,
                requestId,
                BridgeError("EVENT_NOT_AUTHORIZED", "Event is not authorized for this origin"),
                type = "controlResult",
            )
            return
        }
        // A repeated subscribe or unsubscribe still gets an ok reply, because adding an existing
        // key or removing an absent one does not fail.
        if (subscribe) session.subscribedEvents.add(eventKey) else session.subscribedEvents.remove(eventKey)
        session.sink.send(BridgeJson.stringify(bridgeJsonObject(ControlResultBuilder(session, requestId)))) {}
    }

    /**
     * Cancels one in-flight request by its ID. An unknown ID, extra keys or a failed session check
     * is ignored with no reply; the cancelled request gets a REQUEST_CANCELLED response.
     */
    private fun handleCancel(envelope: BridgeJsonObject, origin: TrustedOrigin) {
        val session = validatedSession(envelope, origin) ?: return
        if (!envelope.hasOnlyKeys("type", "protocolVersion", "sessionId", "requestId")) return
        val requestId = envelope.bridgeString("requestId") ?: return
        val pending = session.pending[requestId] ?: return
        finishError(
            session = session,
            pending = pending,
            error = BridgeError("REQUEST_CANCELLED", "Bridge request cancelled"),
            cancelCapability = true,
        )
    }

    /**
     * Returns the active session only when the message's origin, sessionId and protocolVersion all
     * match it. Null makes the caller drop the message, for example one carrying an earlier
     * session's ID after a new origin has completed a handshake.
     */
    private fun validatedSession(envelope: BridgeJsonObject, origin: TrustedOrigin): Session? {
        val session = activeSession ?: return null
        if (session.origin != origin) return null
        val sessionId = envelope.bridgeString("sessionId")
        if (sessionId != session.id) return null
        if (envelope.bridgeString("protocolVersion") != SUPPORTED_PROTOCOL) return null
        return session
    }

    /**
     * Used only for requests refused before registration. Nothing was added to pending or to the
     * counts, so a reply and a RequestFailed diagnostic are all that is needed.
     */
    private fun rejectRequest(
        session: Session,
        requestId: String?,
        namespace: String?,
        operation: String?,
        error: BridgeError,
    ) {
        sendError(session, requestId, error)
        diagnose(
            BridgeDiagnosticEvent(
                kind = BridgeDiagnosticKind.RequestFailed,
                timestampEpochMilliseconds = nowEpochMilliseconds(),
                origin = session.origin.value,
                sessionId = session.id,
                requestId = requestId,
                namespace = namespace,
                operation = operation,
                errorCode = error.code,
            ),
        )
    }

    /**
     * Without a timeoutMs key, the policy default applies. An explicit JSON null means no timeout,
     * and only when the policy allows it. Otherwise the value must be a long in 1..maxTimeoutMs;
     * for example, with a maximum of 30000, 30000 is valid while 0 and 30001 are invalid.
     */
    private fun resolveTimeout(envelope: BridgeJsonObject, policy: CapabilityTimeoutPolicy): TimeoutResolution {
        if (!envelope.containsKey("timeoutMs")) {
            return TimeoutResolution.Valid(policy.defaultTimeoutMs)
        }
        if (envelope["timeoutMs"] is BridgeJsonNull) {
            if (policy.allowInfiniteTimeout) {
                return TimeoutResolution.Valid(null)
            }
            return TimeoutResolution.Invalid("Capability does not allow an infinite timeout")
        }
        // A null from bridgeLong means the value could not be read as a long, and it is rejected.
        val timeoutMs = envelope.bridgeLong("timeoutMs")
            ?: return TimeoutResolution.Invalid("timeoutMs must be a positive integer or null")
        if (timeoutMs > 0L && timeoutMs <= policy.maxTimeoutMs) {
            return TimeoutResolution.Valid(timeoutMs)
        }
        return TimeoutResolution.Invalid("timeoutMs exceeds the capability timeout policy")
    }

    // Falls back to smaller error envelopes until one fits the payload limits.
    private fun sendError(
        session: Session,
        requestId: String?,
        error: BridgeError,
        type: String = "response",
    ) {
        var envelope = BridgeJson.errorEnvelopeValue(error, session.id, requestId, type)
        // The retry without details is attempted only when details exist to remove.
        if (!BridgeJson.ensurePayload(envelope) && error.details != null) {
            envelope = BridgeJson.errorEnvelopeValue(error.copy(details = null), session.id, requestId, type)
        }
        if (!BridgeJson.ensurePayload(envelope)) {
            envelope = BridgeJson.errorEnvelopeValue(
                BridgeError("INTERNAL_ERROR", "Internal bridge error"),
                session.id,
                requestId,
                type,
            )
        }
        // The last step also drops the requestId and switches the type to protocolError; this
        // envelope is sent without a further size check.
        if (!BridgeJson.ensurePayload(envelope)) {
            envelope = BridgeJson.errorEnvelopeValue(
                BridgeError("INTERNAL_ERROR", "Internal bridge error"),
                session.id,
                type = "protocolError",
            )
        }
        session.sink.send(BridgeJson.stringify(envelope)) {}
    }

    /**
     * Any exception thrown by the logger is swallowed, so a diagnostic never interrupts bridge
     * handling.
     */
    private fun diagnose(event: BridgeDiagnosticEvent) {
        runCatching { logger.diagnostic(event) }
    }

    /**
     * With a null session, the diagnostic carries no origin and no session ID, as emit reports
     * when no session exists.
     */
    internal fun diagnoseEvent(
        kind: BridgeDiagnosticKind,
        session: Session?,
        namespace: String,
        event: String,
        errorCode: String? = null,
    ) {
        diagnose(
            BridgeDiagnosticEvent(
                kind = kind,
                timestampEpochMilliseconds = nowEpochMilliseconds(),
                origin = session?.origin?.value,
                sessionId = session?.id,
                namespace = namespace,
                event = event,
                errorCode = errorCode,
            ),
        )
    }

    private fun diagnoseHandshakeFailure(origin: TrustedOrigin, errorCode: String) {
        diagnose(
            BridgeDiagnosticEvent(
                kind = BridgeDiagnosticKind.HandshakeFailed,
                timestampEpochMilliseconds = nowEpochMilliseconds(),
                origin = origin.value,
                errorCode = errorCode,
            ),
        )
    }

    private fun diagnoseRequestCompletion(
        session: Session,
        pending: PendingRequest,
        kind: BridgeDiagnosticKind,
        errorCode: String? = null,
    ) {
        diagnose(
            BridgeDiagnosticEvent(
                kind = kind,
                timestampEpochMilliseconds = nowEpochMilliseconds(),
                origin = session.origin.value,
                sessionId = session.id,
                requestId = pending.requestId,
                namespace = pending.capabilityKey.namespace,
                operation = pending.capabilityKey.operation,
                durationMilliseconds = elapsedSince(pending.startedAtEpochMilliseconds),
                errorCode = errorCode,
            ),
        )
    }

    /**
     * The result is clamped at 0. For example, a start of 1000 and a clock reading of 900 give 0,
     * not -100.
     */
    private fun elapsedSince(startedAtEpochMilliseconds: Long): Long =
        (nowEpochMilliseconds() - startedAtEpochMilliseconds).coerceAtLeast(0L)

    private companion object {
        // Also used to check session IDs: exactly 32 hex digits in either case, with nothing
        // before or after them.
        val RequestIdRegex = Regex("^[0-9a-fA-F]{32}$")
    }

    /**
     * completed is the flag that endSession, finishPending and completeHandlerResult all check, so
     * a request is answered at most once. timeoutAction is filled in after the entry is stored.
     */
    internal data class PendingRequest(
        val requestId: String,
        val capabilityKey: CapabilityKey,
        val cancellation: MutableBridgeCancellationSignal,
        val startedAtEpochMilliseconds: Long,
        var timeoutAction: ScheduledBridgeAction? = null,
        var completed: Boolean = false,
    )

    internal data class PendingEvent(
        val messageJson: String,
        val namespace: String,
        val event: String,
    )

    /**
     * sink is a var because a same-origin handshake swaps it. eventInFlight marks one event handed
     * to the sink whose completion callback has not yet run.
     */
    internal data class Session(
        val id: String,
        val origin: TrustedOrigin,
        val authorization: OriginAuthorization,
        var sink: BridgeMessageSink,
        val startedAtEpochMilliseconds: Long,
        val pending: MutableMap<String, PendingRequest> = linkedMapOf(),
        val capabilityCounts: MutableMap<CapabilityKey, Int> = linkedMapOf(),
        val subscribedEvents: MutableSet<EventKey> = linkedSetOf(),
        val eventQueue: ArrayDeque<PendingEvent> = ArrayDeque(),
        var eventInFlight: Boolean = false,
    )

    /**
     * Valid with a null timeoutMs means the request runs with no timer.
     */
    internal sealed interface TimeoutResolution {
        data class Valid(val timeoutMs: Long?) : TimeoutResolution
        data class Invalid(val message: String) : TimeoutResolution
    }
}

private const val SUPPORTED_PROTOCOL = "2.0"
