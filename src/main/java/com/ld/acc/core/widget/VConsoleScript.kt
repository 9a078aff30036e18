package com.ld.acc.core.widget

import android.content.Context

/**
 * 调试注入脚本：在页面底部加一个浮层，显示页面的 console 输出和未捕获的错误。
 * 同一页面重复注入时只生效一次。
 */
internal fun injectVConsoleJs(context: Context): String = """
(function () {
  if (window.__ldConsole) return;
  var box = document.createElement('div');
  box.style.cssText = 'position:fixed;left:0;right:0;bottom:0;max-height:40%;overflow:auto;z-index:2147483647;' +
    'background:rgba(0,0,0,.85);color:#7CFC00;font:12px monospace;padding:4px;white-space:pre-wrap;word-break:break-all';
  document.body.appendChild(box);
  window.__ldConsole = box;
  ['log', 'info', 'warn', 'error'].forEach(function (level) {
    var original = console[level];
    console[level] = function () {
      var line = document.createElement('div');
      line.textContent = level + ': ' + Array.prototype.map.call(arguments, String).join(' ');
      if (level === 'error') line.style.color = '#FF6B6B';
      if (level === 'warn') line.style.color = '#FFD166';
      box.appendChild(line);
      box.scrollTop = box.scrollHeight;
      original.apply(console, arguments);
    };
  });
  window.addEventListener('error', function (e) { console.error(e.message); });
})();
"""
