/*
 * Draws a live latency chart for the boost page by hosting an AAChartCore `AAChartView` inside
 * Compose, with two delay area lines on a left axis and lost-rate dots on a right 0–100% axis.
 * Samples go through `buildLatencyChartSeriesData` into fixed 20-point series, then
 * `configureAAChartModel` builds the full options. After the view first draws, the `AndroidView`
 * update block either resets the whole chart or refreshes only the series data. A lifecycle
 * observer shares `refreshState` and `isLifecycleResumed` with that block: updates are skipped
 * while paused, and a full reset is queued after a real background stop.
 */
package com.ld.acc.space.ui.boost.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartZoomType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAAnimation
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAAxisTitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAPlotOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AASeries
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aatools.AAGradientColor
import com.github.aachartmodel.aainfographics.aatools.AALinearGradientDirection
import com.ld.acc.core.sdk.accelerator.model.PingChartSample
import com.ld.acc.ui.theme.colorSchemeExtend
import java.util.Locale

/**
 * Horizontal label shift for both Y axes; the left axis uses it negated and the right axis
 * positive, so the labels move in opposite directions.
 */
private const val chartYAxisLabelX = 10
private const val chartYAxisTickAmount = 5
private const val cssTankerFontFamilyName = "LDBoostTanker"
/**
 * Every series always has exactly this many points whatever the sample count, which keeps the X
 * range a constant width; samples past index 19 are never plotted.
 */
private const val maxChartAASeriesSize = 20

/**
 * 加速页真实图表渲染入口。
 *
 * 该组件承接加速页的 AAChartCore 渲染逻辑：通过 AndroidView 创建 AAChartView，用最近
 * 样本构造两条延时面积线、丢包率散点和左右两条 Y 轴，并在页面未处于 RESUMED 时暂停数据刷新。
 *
 * @param samples 最近一小段探测样本，会被映射为图表上的 20 个时间点。
 * @param latestIndex 当前开始探测以来写入图表的最新序号，用于持续右移时间轴。
 * @param modifier 图表容器布局修饰。
 */
@SuppressLint("ClickableViewAccessibility")
@Composable
fun AAChartView(
    samples: List<PingChartSample>,
    latestIndex: Int,
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // 记录页面是否在后台停止过，以及恢复后是否需要整图刷新
    val refreshState = remember { AAChartRefreshState() }
    // Seeded from the current lifecycle state, so a chart first composed while the page is not
    // resumed does not push data updates.
    val isLifecycleResumed = remember { mutableStateOf(lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) }

    // Keyed on owner and context, so a change to either removes the old observer and registers a
    // fresh one against the new owner.
    DisposableEffect(lifecycleOwner, context) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                // Setting the state to true makes the update block, which reads this state, run
                // again and apply any pending full reset.
                Lifecycle.Event.ON_RESUME -> {
                    isLifecycleResumed.value = true
                    // ON_RESUME 时由 update 闭包负责同步当前折线。
                    if (refreshState.stoppedInBackground) {
                        /*
                         *   从后台停止后回到前台：标记等待 AndroidView.update 使用当前 samples
                         *   完整重新设置 chart option，而不是只增量刷新数据序列。
                         */
                        refreshState.shouldRefreshWholeChartOnResume = true
                        refreshState.stoppedInBackground = false
                    }
                }
                // Clearing the flag makes the update block return without touching the chart until
                // the next resume.
                Lifecycle.Event.ON_PAUSE -> {
                    isLifecycleResumed.value = false
                    /*
                     *   pause 只暂停数据刷新；只有 stop 阶段才标记页面离开前台，
                     *   下次 resume 时走整图重置。
                     */
                }
                // Only a stop not caused by a configuration change counts as going to the
                // background; a rotation-driven stop leaves the flags untouched.
                Lifecycle.Event.ON_STOP -> {
                    // `findActivity` returns null if no Activity wraps this context; the `== true`
                    // check then treats the stop as a background stop.
                    val activity = context.findActivity()
                    if (activity?.isChangingConfigurations == true) {
                        /*
                         *   横竖屏等配置变更引起的重建不标记后台停止。
                         */
                    } else {
                        refreshState.stoppedInBackground = true;
                    }
                }
                // Clears both flags so that no pending full reset survives the destroy.
                Lifecycle.Event.ON_DESTROY -> {
                    refreshState.stoppedInBackground = false;
                    refreshState.shouldRefreshWholeChartOnResume = false;
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    val chartUiColors = MaterialTheme.colorSchemeExtend
    // Rebuilt only when the extended color scheme changes. `lostRate` is transparent so the
    // scatter series draws no line colour, and only its white-filled, bordered markers show.
    val chartPalette = remember(chartUiColors) {
        AAChartPalette(
            delay = chartUiColors.boostFtActive,
            gateway = chartUiColors.boostGatewayLine,
            lostRate = Color.Transparent,
            lostRateMarkFill = Color.White,
            lostRateMarkBorder = chartUiColors.boostLostRateMarkerBorder
        )
    }
    // Fills from the delay colour at 50% alpha at the top down to fully transparent; it is
    // recomputed only when that colour changes.
    val delayGradientColor = remember(chartPalette.delay) {
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToBottom,
            toHighchartsColor(chartPalette.delay.copy(alpha = 0.5f)),
            toHighchartsColor(Color.Transparent)
        )
    }
    val gatewayGradientColor = remember(chartPalette.gateway) {
        AAGradientColor.linearGradient(
            AALinearGradientDirection.ToBottom,
            toHighchartsColor(chartPalette.gateway.copy(alpha = 0.5f)),
            toHighchartsColor(Color.Transparent)
        )
    }
    // First X value, so that the newest sample sits at `latestIndex`. Example: latestIndex 30 with
    // 20 samples gives 11, so x runs 11..30. With latestIndex 5 and 5 samples the result is 1, and
    // the floor of 1 also guards against samples outnumbering the index.
    val startXValue = (latestIndex - samples.size + 1).coerceAtLeast(1)
    

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // With fewer than two samples a spinner shows instead. Leaving this branch drops the
        // `AndroidView` from composition, so the chart is rebuilt through the factory when samples
        // return.
        if (samples.size >= 2) {
            AndroidView(
                    factory = { context ->
                        AAChartView(context).apply {
                            // A transparent view background lets the Compose container show
                            // through behind the transparent chart.
                            setBackgroundColor(Color.Transparent.toArgb())
                            isClickable = false
                            isFocusable = false
                            // Returning true consumes every touch, so no gesture reaches the chart
                            // web content.
                            setOnTouchListener { _, _ -> true }
                            // After load, the script adds the Tanker @font-face once, using the
                            // style element id as a guard. It redraws `aaGlobalChart` once the
                            // font has loaded, so labels first drawn in a fallback font switch to
                            // Tanker.
                            callBack = object : AAChartView.AAChartViewCallBack {
                                /**
                                 * 图表加载完成后注入 Tanker 字体，使 AAChartCore WebView 使用该字体渲染。
                                 *
                                 * 字体注入逻辑封装为 JS 脚本串，以 `aa_evaluateTheJavaScriptStringFunction` 方式执行。
                                 *
                                 * @param aaChartView 刚加载完毕的 AAChartView 实例引用。
                                 */
                                override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
                                    // 注册 Tanker 字体族，字体加载完成后重绘图表
                                    aaChartView.aa_evaluateTheJavaScriptStringFunction(
                                        """(function () {
    if (document.getElementById("tanker-font-style")) {
        return;
    }

    const style = document.createElement("style");
    style.id = "tanker-font-style";
    style.textContent = `
        @font-face {
            font-family: "LDBoostTanker";
            src: url("font/tanker_regular.ttf") format("truetype");
            font-weight: normal;
            font-style: normal;
        }
    `;

    document.head.appendChild(style);

    document.fonts.load("12px LDBoostTanker").then(function (fonts) {
        if (fonts.length > 0 && window.aaGlobalChart) {
            aaGlobalChart.redraw();
        }
    }).catch(function (error) {
        console.error("LDBoostTanker 字体加载失败", error);
    });
})();"""
                                    )
                                }
                            }
                            // The first draw uses the samples and palette captured at the moment
                            // the view is created; all later data arrives through the update
                            // block.
                            val chartOptions = configureAAChartModel(context, delayGradientColor, gatewayGradientColor, samples, startXValue, chartPalette)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            aa_drawChartWithChartOptions(chartOptions)
                        }
                    },
                update = { chartView ->
                    if (isLifecycleResumed.value) {
                        // The flag is cleared before the reset, so only the first update after a
                        // background resume rebuilds the whole chart; later updates go back to the
                        // data-only path.
                        if (refreshState.shouldRefreshWholeChartOnResume) {
                            refreshState.shouldRefreshWholeChartOnResume = false
                            refreshChartData(chartView, delayGradientColor, gatewayGradientColor, samples, startXValue, chartPalette)
                        } else {
                            // The normal path replaces only the three series, keeping axes and
                            // styling from the last full draw.
                            repeatUpdateChartData(chartView, delayGradientColor, gatewayGradientColor, samples, startXValue, chartPalette)
                        }
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * 将延时和丢包序列转换为 AAChartCore 可直接绘制的坐标点。
 *
 * @param samples 最近图表窗口内的样本。
 * @param startXValue 第一个时间单位对应的横坐标。
 * @return 延时、网关延时和丢包率三组坐标点。
 */
internal fun buildLatencyChartSeriesData(
    samples: List<PingChartSample>,
    startXValue: Int
): LatencyChartSeriesData {
    // Each list uses the same x values, `startXValue + index`, for all 20 slots. Slots with no
    // sample get a null y. Example: 5 samples with startX 1 give x 1..20, with y set only for x
    // 1..5.
    return LatencyChartSeriesData(
        acceleratedDelay = List(maxChartAASeriesSize) { index ->
            ChartValuePoint(
                x = startXValue + index,
                y = samples.getOrNull(index)?.acceleratedDelay
            )
        },
        gatewayDelay = List(maxChartAASeriesSize) { index ->
            ChartValuePoint(
                x = startXValue + index,
                y = samples.getOrNull(index)?.gatewayDelay
            )
        },
        lostRate = List(maxChartAASeriesSize) { index ->
            ChartValuePoint(
                x = startXValue + index,
                y = samples.getOrNull(index)?.lostRate
            )
        }
    )
}

/**
 * 配置当前页面所需的 AAChartCore 图表选项。
 *
 * 将基础视觉配置、系列数据注入、坐标轴设定与动画配置拆分为独立步骤，依次组装出最终的图表选项。
 *
 * @param context 提供上下文环境，用于构建原生图表模型。
 * @param delayGradientColor 定义延时主线的渐变色值。
 * @param gatewayGradientColor 定义网关延时线的渐变色值。
 * @param samples 需要映射和渲染的历史测试样本点集合。
 * @param startXValue X轴起始的递增索引。
 * @param palette 支撑图表各组件的色值配置。
 * @return 组装完毕、可直接用于绘制的 [AAOptions] 实例。
 */
private fun configureAAChartModel(
    context: Context,
    delayGradientColor: Map<String, Any>,
    gatewayGradientColor: Map<String, Any>,
    samples: List<PingChartSample>,
    startXValue: Int,
    palette: AAChartPalette
): AAOptions {
    // 步骤一：注入基础组件与全局视觉主题配置
    val chartModel = configureChartBasicContent(context, palette)

    // 步骤二：执行系列数据映射与组装
    val seriesElements = configureChartSeriesArray(delayGradientColor, gatewayGradientColor, samples, startXValue, palette)

    // 步骤三：将系列数据写入图表模型
    chartModel
        .series(seriesElements.map { it as Any }.toTypedArray())

    // Converted to raw options so the Y axes and plot options below can be set beyond what the
    // builder model exposes.
    val chartOptions = chartModel.aa_toAAOptions()

    // 步骤四：完成内部坐标轴渲染样式配置
    val axisStyle = AAStyle().apply {
        // White at 30% alpha is not opaque, so `toHighchartsColor` emits an rgba(...) string here
        // rather than hex.
        color = toHighchartsColor(Color.White.copy(alpha = 0.3f))
        fontSize = "10"
        fontFamily = cssTankerFontFamilyName
    }
    // Axis 0, which the two delay series use. It is floored at 0 and has very faint grid lines;
    // its maximum is left to the data.
    val leftDelayYAxisOptions = TickAmountYAxis(chartYAxisTickAmount)
        .min(0)
        .title(AAAxisTitle().text(""))
        .gridLineColor(toHighchartsColor(Color.White.copy(alpha = 0.05f)))
        .offset(10)
        .labels(
            AALabels().apply {
                align = "left"
                style = axisStyle
                x = -chartYAxisLabelX
            }
        )
    // Axis 1, which the lost-rate series uses. It is fixed at 0–100 with a tick every 25, so
    // labels read 0%, 25%, 50%, 75% and 100%. It sits on the opposite side and draws no grid
    // lines, so it does not double the left grid.
    val rightRateYAxisOptions = TickAmountYAxis(chartYAxisTickAmount)
        .min(0)
        .max(100)
        .tickInterval(25)
        .opposite(true)
        .title(AAAxisTitle().text(""))
        .gridLineWidth(0)
        .offset(20)
        .labels(
            AALabels().apply {
                format = "{value}%"
                align = "right"
                style = axisStyle
                x = chartYAxisLabelX
            }
        )
    // Replaces any axis settings from the model; the order matters because each series' `yAxis(0)`
    // or `yAxis(1)` indexes into this array.
    chartOptions.yAxisArray(arrayOf(leftDelayYAxisOptions, rightRateYAxisOptions))

    val plotOptions = AAPlotOptions()
    val seriesOptions = AASeries()
    // Markers are off for all series by default; the lost-rate series sets its own marker so that
    // only its points show dots.
    seriesOptions.marker = AAMarker()
        .enabled(false)
        .radius(0)
    seriesOptions.animation(
        AAAnimation()
            .duration(500)
    )
    chartOptions.plotOptions(plotOptions.series(seriesOptions))
    return chartOptions
}

/**
 * 配置图表的基础视觉与动画基础框架。
 *
 * 该配置定义了图表的渲染类型、透明背景、坐标系显隐控制以及默认渐变等核心视觉参数。
 */
private fun configureChartBasicContent(
    context: Context,
    palette: AAChartPalette
): AAChartModel {
    return AAChartModel.Builder(context)
        .setChartType(AAChartType.Areaspline)
        .setBackgroundColor("#00000000")
        .setXAxisVisible(false)
        .setYAxisVisible(true)
        .setTitle("")
        .setColorsTheme(
            arrayOf(
                AAGradientColor.linearGradient(
                    AALinearGradientDirection.ToTop,
                    toHighchartsColor(palette.delay),
                    toHighchartsColor(palette.delay)
                ),
            )
        )
        .setZoomType(AAChartZoomType.None)
        .setTooltipEnabled(false)
        .setLegendEnabled(false)
        .setDataLabelsEnabled(false)
        .setYAxisLabelsEnabled(true)
        .setAnimationDuration(500)
        .setYAxisTitle("")
        .setClickEventEnabled(false)
        .setTouchEventEnabled(false)
        .setGradientColorEnable(true)
        .setAnimationType(AAChartAnimationType.Linear)
        .setMarkerRadius(0)
        .setYAxisMin(0.0)
        .build()
}

/**
 * 配置图表展示的数据序列集合。
 *
 * 依次为加速延时面积线、网关延时面积线（左侧 Y 轴）和丢包率散点（右侧 Y 轴）。
 */
private fun configureChartSeriesArray(
    delayGradientColor: Map<String, Any>,
    gatewayGradientColor: Map<String, Any>,
    samples: List<PingChartSample>,
    startXValue: Int,
    palette: AAChartPalette
): Array<AASeriesElement> {
    // The same 20-point data feeds all three series below, so their x values line up slot for
    // slot.
    val seriesData = buildLatencyChartSeriesData(samples, startXValue)

    val acceleratedDelaySeries = AASeriesElement()
        .type(AAChartType.Areaspline)
        .data(seriesData.acceleratedDelay.toSeriesArray())
        .color(toHighchartsColor(palette.delay))
        .fillColor(delayGradientColor)
        .lineWidth(1f)
        .yAxis(0)
        .enableMouseTracking(false)

    // With `connectNulls(false)`, a null gateway delay leaves a gap in the line rather than
    // bridging the points around it.
    val gatewayDelaySeries = AASeriesElement()
        .type(AAChartType.Areaspline)
        .data(seriesData.gatewayDelay.toSeriesArray())
        .color(toHighchartsColor(palette.gateway))
        .fillColor(gatewayGradientColor)
        .lineWidth(1f)
        .yAxis(0)
        .connectNulls(false)
        .enableMouseTracking(false)

    val lostRateColor = toHighchartsColor(palette.lostRate)
    val lostRateMarkFillColor = toHighchartsColor(palette.lostRateMarkFill)
    val lostRateMarkBorderColor = toHighchartsColor(palette.lostRateMarkBorder)

    // A scatter series with zero line width, so each lost-rate value shows as a separate circle on
    // the right axis, and null slots draw nothing.
    val lostRateSeries = AASeriesElement()
        .type(AAChartType.Scatter)
        .data(seriesData.lostRate.toSeriesArray())
        .color(lostRateColor)
        .marker(AAMarker()
            .enabled(true)
            .radius(2.5f)
            .symbol("circle")
            .fillColor(lostRateMarkFillColor)
            .lineWidth(4f)
            .lineColor(lostRateMarkBorderColor)
        )
        .lineWidth(0)
        .yAxis(1)
        .connectNulls(false)
        .enableMouseTracking(false)

    // This order, accelerated delay, gateway delay, then lost rate, is the series order that both
    // the full draw and the data-only refresh pass to the chart.
    return arrayOf(acceleratedDelaySeries, gatewayDelaySeries, lostRateSeries)
}

/**
 * 根据网关延迟将页面状态映射为状态条语义。
 *
 * @param status 网关延迟状态码。
 * @return 页面状态条应使用的语义档位。
 */
internal fun gatewayStatusTone(status: Int?): GatewayStatusTone = when (status) {
    // Only the codes 2, 3 and 4 map to a specific tone; null and any other value fall through to
    // Neutral.
    2 -> GatewayStatusTone.Info
    3 -> GatewayStatusTone.Warning
    4 -> GatewayStatusTone.Error
    else -> GatewayStatusTone.Neutral
}

/**
 * 从当前 Compose 绘制上下文向上寻找承载页面的 Activity。
 *
 * LocalContext 可能是 ContextWrapper（如 ContextThemeWrapper），需逐层取 baseContext；找不到时返回 null。
 */
private fun Context.findActivity(): Activity? {
    var currentContext: Context = this
    // Unwraps wrappers one layer at a time until an Activity is found. A context that is neither
    // an Activity nor a `ContextWrapper` ends the search with null.
    while (currentContext !is Activity) {
        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
    }
    return currentContext
}

/**
 * 使用当前样本整图刷新已存在的 AAChartView。
 */
private fun refreshChartData(
    chartView: AAChartView,
    delayGradientColor: Map<String, Any>,
    gatewayGradientColor: Map<String, Any>,
    samples: List<PingChartSample>,
    startXValue: Int,
    palette: AAChartPalette
) {
    // Rebuilds the complete options from the current samples, as in the first draw, so axes,
    // styling and data are all reset together.
    val chartModel = configureAAChartModel(chartView.context, delayGradientColor, gatewayGradientColor, samples, startXValue, palette)
    chartView.aa_refreshChartWithChartOptions(chartModel)
}

/**
 * 增量刷新图表的数据序列。
 */
private fun repeatUpdateChartData(
    chartView: AAChartView,
    delayGradientColor: Map<String, Any>,
    gatewayGradientColor: Map<String, Any>,
    samples: List<PingChartSample>,
    startXValue: Int,
    palette: AAChartPalette
){
    // Sends only the rebuilt series array; `true` enables the refresh animation.
    chartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
        configureChartSeriesArray(delayGradientColor, gatewayGradientColor, samples, startXValue, palette),
        true,
        4800
    )
}

/**
 * 将 Compose 颜色转换为 Highcharts 可识别的颜色字符串。
 *
 * @return RGB Hexadecimal (#RRGGBB) 或 rgba 格式字符串。
 */
private fun toHighchartsColor(color: Color): String {
    val argb = color.toArgb()
    // Unsigned shifts with masks split the packed ARGB int into its four 0–255 channels.
    val alpha = (argb ushr 24) and 0xFF
    val red = (argb ushr 16) and 0xFF
    val green = (argb ushr 8) and 0xFF
    val blue = argb and 0xFF

    // Opaque colours become "#RRGGBB" (white gives "#FFFFFF"). Any other alpha becomes rgba with
    // alpha scaled to 0–1, so `Color.Transparent` gives "rgba(0,0,0,0.000)".
    return if (alpha == 255) {
        String.format("#%02X%02X%02X", red, green, blue)
    } else {
        // `Locale.US` keeps a dot as the decimal separator, which the CSS rgba syntax needs.
        String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", red, green, blue, alpha / 255f)
    }
}

/**
 * 将图表坐标点列表转换为 AAChartCore 所需的 `[x, y]` 系列数据。
 *
 * @receiver 包含横纵坐标的样本点列表。
 * @return 数组，每个元素为 `[x, y]` 二元数组，y 可能为 `null`。
 */
private fun List<ChartValuePoint>.toSeriesArray(): Array<Any> {
    // Each point becomes a two-element `[x, y]` array, and a null y is kept in place so the slot
    // still exists at its x value.
    return map<ChartValuePoint, Any> { arrayOf<Any?>(it.x, it.y) }.toTypedArray()
}
