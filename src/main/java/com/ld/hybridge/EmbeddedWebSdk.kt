package com.ld.hybridge

/**
 * The Web SDK that native-managed delivery puts into trusted pages. It talks to the native runtime
 * over the [HybridBridgeAndroidTransportName] WebMessage object: a handshake opens the session,
 * requests resolve with their response, events reach the listeners of subscribed names. It offers
 * globalThis.hybridge and the Legacy V1 installer that installationScript calls.
 */
internal val embeddedWebSdkScript: String = """
;(function () {
  'use strict';
  var g = globalThis;
  if (g.hybridge && g.hybridge.nativeManaged) return;
  var PROTOCOL = '$HybridBridgeProtocolVersion';
  var VERSION = '$HybridBridgeNativeSdkVersion';
  var transport = g.$HybridBridgeAndroidTransportName;
  var sessionId = null;
  var session = null;
  var handshaking = false;
  var waiting = [];
  var requests = {};
  var controls = {};
  var listeners = {};

  function bridgeError(code, message, extra) {
    var error = new Error(message);
    error.code = code;
    if (extra) {
      error.source = extra.source;
      error.namespace = extra.namespace;
      error.details = extra.details;
      error.retryable = !!extra.retryable;
    }
    return error;
  }

  function fromEnvelope(envelope) {
    var e = envelope.error || {};
    return bridgeError(e.code || 'INTERNAL_ERROR', e.message || 'Bridge error', e);
  }

  function newId() {
    var bytes = new Uint8Array(16);
    if (g.crypto && g.crypto.getRandomValues) {
      g.crypto.getRandomValues(bytes);
    } else {
      for (var i = 0; i < 16; i++) bytes[i] = Math.floor(Math.random() * 256);
    }
    var id = '';
    for (var j = 0; j < 16; j++) id += (bytes[j] + 256).toString(16).slice(1);
    return id;
  }

  function post(message) {
    if (!transport) throw bridgeError('TRANSPORT_UNAVAILABLE', 'Native bridge transport is unavailable');
    transport.postMessage(JSON.stringify(message));
  }

  function settleWaiting(error) {
    var list = waiting;
    waiting = [];
    list.forEach(function (w) { if (error) w.reject(error); else w.resolve(session); });
  }

  function ready() {
    return new Promise(function (resolve, reject) {
      if (sessionId) { resolve(session); return; }
      waiting.push({ resolve: resolve, reject: reject });
      if (handshaking) return;
      handshaking = true;
      try {
        post({ type: 'handshake', protocolVersions: [PROTOCOL], webSdkVersion: VERSION });
      } catch (e) {
        handshaking = false;
        settleWaiting(e);
      }
    });
  }

  function settle(table, envelope) {
    var entry = table[envelope.requestId];
    if (!entry) return;
    delete table[envelope.requestId];
    if (envelope.ok === false) entry.reject(fromEnvelope(envelope)); else entry.resolve(envelope.result);
  }

  function send(table, message) {
    return ready().then(function () {
      return new Promise(function (resolve, reject) {
        message.protocolVersion = PROTOCOL;
        message.sessionId = sessionId;
        message.requestId = newId();
        table[message.requestId] = { resolve: resolve, reject: reject };
        try { post(message); } catch (e) { delete table[message.requestId]; reject(e); }
      });
    });
  }

  function request(namespace, operation, payload, options) {
    var message = { type: 'request', namespace: namespace, operation: operation, payload: payload == null ? {} : payload };
    if (options && Object.prototype.hasOwnProperty.call(options, 'timeoutMs')) message.timeoutMs = options.timeoutMs;
    return send(requests, message);
  }

  function on(namespace, event, listener) {
    var key = namespace + '.' + event;
    var list = listeners[key] || (listeners[key] = []);
    list.push(listener);
    if (list.length !== 1) return ready();
    return send(controls, { type: 'subscribe', namespace: namespace, event: event }).catch(function (e) {
      if (listeners[key] === list) delete listeners[key];
      throw e;
    });
  }

  function off(namespace, event, listener) {
    var key = namespace + '.' + event;
    var list = (listeners[key] || []).filter(function (l) { return l !== listener; });
    listeners[key] = list;
    return list.length === 0 ? send(controls, { type: 'unsubscribe', namespace: namespace, event: event }) : ready();
  }

  function receive(event) {
    var envelope;
    try { envelope = JSON.parse(event.data); } catch (e) { return; }
    if (!envelope || typeof envelope !== 'object') return;
    switch (envelope.type) {
      case 'handshakeResult':
        handshaking = false;
        if (envelope.ok === false) { settleWaiting(fromEnvelope(envelope)); return; }
        sessionId = envelope.sessionId;
        session = envelope;
        settleWaiting(null);
        return;
      case 'response':
        settle(requests, envelope);
        return;
      case 'controlResult':
        settle(controls, envelope);
        return;
      case 'event':
        if (envelope.sessionId !== sessionId) return;
        (listeners[envelope.namespace + '.' + envelope.event] || []).slice().forEach(function (listener) {
          try { listener(envelope.payload); } catch (e) {}
        });
        return;
      case 'protocolError':
        handshaking = false;
        settleWaiting(fromEnvelope(envelope));
        return;
    }
  }

  function installLegacyV1Facade(descriptor) {
    var facade = g[descriptor.windowNamespace] || {};
    descriptor.methods.forEach(function (route) {
      facade[route.method] = function (payload, options) {
        return request(route.namespace, route.operation, payload, options);
      };
    });
    var close = descriptor.closeCapability;
    if (close && typeof facade.close !== 'function') {
      facade.close = function (payload) { return request(close.namespace, close.operation, payload); };
    }
    g[descriptor.windowNamespace] = facade;
    return facade;
  }

  if (transport) {
    if (typeof transport.addEventListener === 'function') transport.addEventListener('message', receive);
    else transport.onmessage = receive;
  }
  g.__hybridgeInstallLegacyV1 = installLegacyV1Facade;
  g.hybridge = {
    nativeManaged: true,
    version: VERSION,
    protocolVersion: PROTOCOL,
    ready: ready,
    request: request,
    on: on,
    off: off,
    installLegacyV1Facade: installLegacyV1Facade
  };
})();
""".trimIndent()
