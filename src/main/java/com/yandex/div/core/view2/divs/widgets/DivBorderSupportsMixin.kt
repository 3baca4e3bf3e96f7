/*
 * Gives a view border drawing by composition. setBorder creates a DivBorderDrawer on the first
 * non-null border and compares the new border with the one the drawer holds. Only when a corner,
 * shadow or stroke field differs does it reset the drawer's subscriptions and apply the border; if
 * any of those expressions is not constant, it also subscribes to them so each change re-applies
 * the border and redraws the view. Clipping is kept here in needClipping and pushed to the drawer
 * both by setNeedClipping and at the end of setBorder, so a value set before any drawer exists
 * still reaches the drawer once one is made. A null border restores the view's default outline and
 * drops the drawer.
 */
package com.yandex.div.core.view2.divs.widgets

import android.view.View
import android.view.ViewOutlineProvider
import com.yandex.div.core.util.equalsToConstant
import com.yandex.div.core.util.isConstant
import com.yandex.div.core.util.isConstantOrNull
import com.yandex.div.core.view2.BindingContext
import com.yandex.div2.DivBorder

/**
 * To use border by composition you should:
 *
 *  * 1. Create field of type `DivBorderSupportsMixin`.
 *  * 2. Call `setBorder` and `setNeedClipping` in relevant functions.
 *  * 3. Delegate to the mixin everything from the [DivBorderSupports] interface.
 *
 */
internal class DivBorderSupportsMixin : DivBorderSupports {

    /**
     * Null until setBorder first receives a non-null border, and null again after a later null
     * border.
     */
    override fun getDivBorderDrawer(): DivBorderDrawer? = borderDrawer

    override fun setNeedClipping(needClipping: Boolean) {
        // The drawer is touched only when its flag differs, so repeated calls with the same value
        // cause no invalidation; with no drawer, nothing is redrawn but the value is still stored
        // below.
        borderDrawer?.needClipping?.let { drawerNeedClipping ->
            if (drawerNeedClipping != needClipping) {
                borderDrawer?.needClipping = needClipping
                borderDrawer?.invalidateOutline()
                borderDrawer?.view?.invalidate()
            }
        }
        this.needClipping = needClipping
    }

    override fun getNeedClipping(): Boolean = needClipping

    private var borderDrawer: DivBorderDrawer? = null
    /**
     * The wanted clipping, kept even while borderDrawer is null; false until setNeedClipping is
     * called.
     */
    private var needClipping: Boolean = false

    override fun setBorder(view: View, bindingContext: BindingContext, border: DivBorder?) {
        // The drawer is created lazily, so a null border on a view that never had one allocates
        // nothing.
        if (borderDrawer == null && border != null) {
            borderDrawer = DivBorderDrawer(bindingContext.divView, view)
        }
        borderDrawer?.run {
            val resolver = bindingContext.expressionResolver
            // The border the drawer last applied, compared against the incoming one to skip
            // repeated work.
            val oldBorder = this.border
            // When both borders are null there is nothing to compare or apply.
            if (border != null || oldBorder != null) {
                // Compares the two borders field by field with equalsToConstant; a nested group
                // such as cornersRadius, shadow or offset counts as equal when both sides lack it.
                // For example, a change only to the stroke leaves this true, and the stroke check
                // below then triggers re-application.
                val isRoundRectEqual = border?.cornerRadius.equalsToConstant(oldBorder?.cornerRadius) &&
                        (border?.cornersRadius == null && oldBorder?.cornersRadius == null ||
                                border?.cornersRadius?.topLeft.equalsToConstant(oldBorder?.cornersRadius?.topLeft) &&
                                border?.cornersRadius?.topRight.equalsToConstant(oldBorder?.cornersRadius?.topRight) &&
                                border?.cornersRadius?.bottomRight.equalsToConstant(oldBorder?.cornersRadius?.bottomRight) &&
                                border?.cornersRadius?.bottomLeft.equalsToConstant(oldBorder?.cornersRadius?.bottomLeft)) &&
                        border?.hasShadow.equalsToConstant(oldBorder?.hasShadow) &&
                        (border?.shadow == null && oldBorder?.shadow == null ||
                                border?.shadow?.alpha.equalsToConstant(oldBorder?.shadow?.alpha) &&
                                border?.shadow?.blur.equalsToConstant(oldBorder?.shadow?.blur) &&
                                border?.shadow?.color.equalsToConstant(oldBorder?.shadow?.color) &&
                                (border?.shadow?.offset == null && oldBorder?.shadow?.offset == null ||
                                        border?.shadow?.offset?.x.equalsToConstant(oldBorder?.shadow?.offset?.x) &&
                                        border?.shadow?.offset?.y.equalsToConstant(oldBorder?.shadow?.offset?.y)))
                // Any difference in corners, shadow or stroke redoes everything; an identical
                // border keeps the existing subscriptions and drawing.
                if (!isRoundRectEqual || !border?.stroke.equalsToConstant(oldBorder?.stroke)) {
                    // Old subscriptions are closed first so callbacks tied to the previous border
                    // cannot re-apply it after the switch.
                    closeAllSubscription()
                    // Stored before applying so the next setBorder compares against this border;
                    // this also runs with a null border when only the old one existed.
                    this.border = border
                    applyBorder(border, resolver)
                    if (border != null) {
                        val cornerRadius = border.cornerRadius
                        val areCornerRadiiConstant = cornerRadius.isConstantOrNull()
                        val hasShadow = border.hasShadow
                        val stroke = border.stroke
                        val cornersRadius = border.cornersRadius
                        val shadow = border.shadow
                        // Subscribing is skipped when every expression is constant, because such
                        // values never change; corner radii may also be absent, while hasShadow,
                        // every shadow field and the stroke must be constant.
                        val isEveryExpressionConstant =
                            areCornerRadiiConstant &&
                                    (cornersRadius == null ||
                                            cornersRadius.topLeft.isConstantOrNull() &&
                                            cornersRadius.topRight.isConstantOrNull() &&
                                            cornersRadius.bottomRight.isConstantOrNull() &&
                                            cornersRadius.bottomLeft.isConstantOrNull()) &&
                                    hasShadow.isConstant() &&
                                    (shadow == null ||
                                            shadow.alpha.isConstant() &&
                                            shadow.blur.isConstant() &&
                                            shadow.color.isConstant() &&
                                            shadow.offset.x.unit.isConstant() &&
                                            shadow.offset.x.value.isConstant() &&
                                            shadow.offset.y.unit.isConstant() &&
                                            shadow.offset.y.value.isConstant()) &&
                                    stroke.isConstant()
                        if (!isEveryExpressionConstant) {
                            // Re-applies the border whenever any observed expression changes
                            val callback = { _: Any ->
                                applyBorder(border, resolver)
                                this.view.invalidate()
                            }
                            // Every observed expression shares the same callback, and each handle
                            // is registered on the drawer so that closeAllSubscription, on the
                            // next change or on a null border, stops them all together.
                            addSubscription(cornerRadius?.observe(resolver, callback))
                            addSubscription(cornersRadius?.topLeft?.observe(resolver, callback))
                            addSubscription(cornersRadius?.topRight?.observe(resolver, callback))
                            addSubscription(cornersRadius?.bottomRight?.observe(resolver, callback))
                            addSubscription(cornersRadius?.bottomLeft?.observe(resolver, callback))
                            addSubscription(hasShadow.observe(resolver, callback))
                            addSubscription(stroke?.color?.observe(resolver, callback))
                            addSubscription(stroke?.width?.observe(resolver, callback))
                            addSubscription(stroke?.unit?.observe(resolver, callback))
                            addSubscription(shadow?.alpha?.observe(resolver, callback))
                            addSubscription(shadow?.blur?.observe(resolver, callback))
                            addSubscription(shadow?.color?.observe(resolver, callback))
                            addSubscription(shadow?.offset?.x?.unit?.observe(resolver, callback))
                            addSubscription(shadow?.offset?.x?.value?.observe(resolver, callback))
                            addSubscription(shadow?.offset?.y?.unit?.observe(resolver, callback))
                            addSubscription(shadow?.offset?.y?.value?.observe(resolver, callback))
                        }
                    }
                }
            }
        }
        // Runs after the drawer may just have been created, so a clipping value set earlier
        // through setNeedClipping reaches the new drawer.
        applyNeedClipping()
        // With no border, the view falls back to zero elevation, no outline clipping and the
        // background outline. The drawer's subscriptions are closed before it is released, so no
        // callback can redraw a removed border.
        if (border == null) {
            view.elevation = 0f
            view.clipToOutline = false
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
            borderDrawer?.closeAllSubscription()
            borderDrawer = null
        }
        // Invalidated on every call, even when the border was unchanged.
        view.invalidate()
    }

    /**
     * Same change check as setNeedClipping, but reads the stored needClipping instead of an
     * argument.
     */
    private fun applyNeedClipping() {
        borderDrawer?.let { drawer ->
            if (drawer.needClipping != needClipping) {
                drawer.needClipping = needClipping
                drawer.invalidateOutline()
                drawer.view.invalidate()
            }
        }
    }
}
