// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge; the library is not served here): the
// answer channel of a JS bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
}
