// Stand-in for AAChartCore's AAChartView (library not served): a WebView whose small page draws the series on a canvas.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.aachartmodel.aainfographics.aatools.AAJsonConverter

@SuppressLint("SetJavaScriptEnabled")
class AAChartView(context: Context) : WebView(context) {

    interface AAChartViewCallBack {
        fun chartViewDidFinishLoad(aaChartView: AAChartView)
    }

    var callBack: AAChartViewCallBack? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                callBack?.chartViewDidFinishLoad(this@AAChartView)
            }
        }
    }

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        val html = CHART_PAGE.replace("/*OPTIONS*/", AAJsonConverter.toJson(chartOptions).toString())
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
    }

    fun aa_refreshChartWithChartOptions(chartOptions: AAOptions) {
        aa_evaluateTheJavaScriptStringFunction("aaDraw(${AAJsonConverter.toJson(chartOptions)});")
    }

    fun aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
        chartOptionsSeriesArray: Array<AASeriesElement>,
        animation: Boolean = true,
        animationDuration: Int = 500,
    ) {
        aa_evaluateTheJavaScriptStringFunction("aaUpdateSeries(${AAJsonConverter.toJson(chartOptionsSeriesArray)});")
    }

    fun aa_evaluateTheJavaScriptStringFunction(jsString: String) {
        evaluateJavascript(jsString, null)
    }

    private companion object {
        // 纵轴按 series.yAxis 取 min/max（未给时取数据范围），横轴取全部点的 x 范围；null 值断开折线
        const val CHART_PAGE = """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width,initial-scale=1">
<style>html,body{margin:0;height:100%;background:transparent}canvas{display:block}</style></head>
<body><canvas id="c"></canvas><script>
var aaOptions=null;
function aaDraw(o){aaOptions=o;aaRedraw();}
function aaUpdateSeries(s){if(!aaOptions)return;aaOptions.series=aaOptions.series||[];
 s.forEach(function(e,i){if(aaOptions.series[i])aaOptions.series[i].data=e.data;else aaOptions.series.push(e);});aaRedraw();}
function aaRedraw(){var c=document.getElementById('c'),w=c.width=window.innerWidth,h=c.height=window.innerHeight,g=c.getContext('2d');
 g.clearRect(0,0,w,h);if(!aaOptions||!aaOptions.series)return;
 var axes=Array.isArray(aaOptions.yAxis)?aaOptions.yAxis:[aaOptions.yAxis||{}],xs=[];
 aaOptions.series.forEach(function(s){(s.data||[]).forEach(function(p){xs.push(p[0]);});});
 var x0=Math.min.apply(null,xs),x1=Math.max.apply(null,xs);
 aaOptions.series.forEach(function(s){var a=axes[s.yAxis||0]||{},d=s.data||[],
  ys=d.map(function(p){return p[1];}).filter(function(v){return v!==null;}),
  lo=a.min!=null?a.min:Math.min.apply(null,ys.concat([0])),hi=a.max!=null?a.max:Math.max.apply(null,ys.concat([lo+1]));
  function px(p){return[(p[0]-x0)/Math.max(1,x1-x0)*w,h-(p[1]-lo)/Math.max(1e-9,hi-lo)*h];}
  g.strokeStyle=typeof s.color==='string'?s.color:'#888';g.lineWidth=s.lineWidth||1;
  if(s.type==='scatter'){d.forEach(function(p){if(p[1]===null)return;var q=px(p),m=s.marker||{};
   g.beginPath();g.arc(q[0],q[1],m.radius||2,0,7);g.fillStyle=m.fillColor||g.strokeStyle;g.fill();});}
  else{var open=false;g.beginPath();d.forEach(function(p){if(p[1]===null){open=false;return;}var q=px(p);
   if(open)g.lineTo(q[0],q[1]);else g.moveTo(q[0],q[1]);open=true;});g.stroke();}});}
window.aaGlobalChart={redraw:aaRedraw};
aaDraw(/*OPTIONS*/);
</script></body></html>"""
    }
}
