/* Page-side glue: the SDK answers the page through zs.callXxx(...) lines; a game page registers a
   handler for each answer with zs.on('Xxx', fn) and calls the SDK through window.ZSSdkProxy.
   It is run as a javascript: url, which loses its line breaks: no line comments. */
(function () {
    if (window.zs && window.zs.on) {
        return;
    }
    var handlers = {};
    window.zs = new Proxy({
        sdk: window.ZSSdkProxy,
        on: function (name, fn) { handlers[name] = fn; }
    }, {
        get: function (target, key) {
            if (key in target || typeof key !== 'string' || key.indexOf('call') !== 0) {
                return target[key];
            }
            return function () {
                var handler = handlers[key.substring(4)];
                if (handler) {
                    handler.apply(null, arguments);
                }
            };
        }
    });
})();
