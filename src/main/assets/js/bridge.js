// The page's side of the native bridge: iHealthBridge.call(action, params, callback) goes to
// iHealthNative.handle(action, '{"key":…,"params":…}'); native answers call callJsBack('{"key","success","params"}').
(function () {
  if (window.iHealthBridge || !window.iHealthNative) return;
  var callbacks = {}, seq = 0;
  window.iHealthBridge = {
    call: function (action, params, callback) {
      var key = action + '_' + (++seq);
      if (callback) callbacks[key] = callback;
      return iHealthNative.handle(action, JSON.stringify({key: key, params: params}));
    },
    on: function (key, callback) { callbacks[key] = callback; },
    callJsBack: function (json) {
      var message = JSON.parse(json), callback = callbacks[message.key];
      if (callback) callback(message.success, message.params);
    },
    removeJsBack: function (key) { delete callbacks[key]; }
  };
})();
