/*
 * Reports to mp1 that an ad asset had no view to bind to. The tg provider, built by the secondary
 * constructor from the factory, ad type and asset validation name, supplies the report builder,
 * which a(assetName) fills and sends as a BINDING_FAILURE request.
 */
package com.yandex.mobile.ads.impl

internal class ll(
    adInfoReportDataProviderFactory: k4,
    adType: ns,
    private val adResponse: a8<*>,
    private val metricaReporter: mp1,
    private val assetViewsValidationReportParametersProvider: tg
    ) {

    constructor(
        adInfoReportDataProviderFactory: k4,
        adType: ns,
        adResponse: a8<*>,
        assetValidationName: String,
        metricaReporter: mp1
    ) : this(
        adInfoReportDataProviderFactory,
        adType,
        adResponse,
        metricaReporter,
        tg(
            adInfoReportDataProviderFactory,
            adType,
            assetValidationName
        )
    )

    fun a(reportParameterManager: o71) {
        assetViewsValidationReportParametersProvider.a(reportParameterManager)
    }

    fun a(assetName: String) {
        val commonReportDataBuilder = assetViewsValidationReportParametersProvider.a()
        // Sets the reason to no_view_for_asset and records which asset failed.
        commonReportDataBuilder.b("no_view_for_asset", "reason")
        commonReportDataBuilder.b(assetName, "asset_name")
        adResponse.s()?.let {
            commonReportDataBuilder.a(it)
        }
        commonReportDataBuilder.a(adResponse.a())
        val reportKind = ip1.b.BINDING_FAILURE
        val reportData = commonReportDataBuilder.b()
        val reportPayload = xe1.a(commonReportDataBuilder, reportKind, "reportType", reportData, "reportData")
        // The request gets a mutable copy of the data map, alongside the payload built from the
        // same builder.
        val reportRequest = ip1(reportKind.a(), reportData.toMutableMap(), reportPayload)
        metricaReporter.a(reportRequest)
    }
}
