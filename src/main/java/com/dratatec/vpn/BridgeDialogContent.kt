/*
 * Renders the body of a payment dialog: two lines of explanatory text, a payment-method selector,
 * one tappable row per pack, and status lines at the bottom. The caller owns all four MutableState
 * objects and shares them with startPayment, so the dialog recomposes as that call changes them.
 * Tapping a pack marks the dialog busy, clears any earlier error and starts startPayment on the IO
 * dispatcher. The bottom lines show, in order, a progress note while busy, a waiting note once the
 * payment page has been opened, and a failure note.
 */
package com.dratatec.vpn

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each triple in packs is read as pack id, description and price, in that order, by the
 * destructuring loop below.
 */
internal class BridgeDialogContent(
    private val packs: List<Triple<String, String, String>>,
    private val methodState: MutableState<String>,
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val openedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column {
            Text(
                Lang.t("bridge.desc"),
                color = muted,
                fontSize = 13.sp,
                lineHeight = 19.sp,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                Lang.t("bridge.steps"),
                color = muted,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
            Spacer(Modifier.height(12.dp))
            // The selector writes the chosen method back into methodState, and startPayment
            // receives that state object itself rather than its current value.
            PayMethodRow(methodState.value) { methodState.value = it }
            Spacer(Modifier.height(14.dp))
            // One row and one 8dp spacer are emitted per pack, so an empty list shows no rows and
            // leaves the texts and selector in place.
            for ((packId, desc, price) in packs) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, lineCol, RoundedCornerShape(10.dp))
                        .clickable(enabled = !busyState.value) {
                            // busyState is set before launching, which disables every row at once
                            // and shows the progress note.
                            busyState.value = true
                            // errorState is cleared so a failure note from an earlier attempt
                            // disappears when a new one starts.
                            errorState.value = false
                            // startPayment runs on Dispatchers.IO, off the main thread, and is
                            // handed the busy, error and opened states along with the pack id.
                            scope.launch(Dispatchers.IO) {
                                startPayment(ctx, packId, methodState, errorState, openedState, busyState)
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        desc,
                        Modifier.weight(1f),
                        color = textCol,
                        fontSize = 14.sp,
                    )
                    Text(
                        price,
                        color = accent,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            // busyState, set just before each launch, shows the progress note.
            if (busyState.value) {
                Text(
                    Lang.t("sub.creating"),
                    color = accent,
                    fontSize = 12.sp,
                )
            }
            // Shown after the payment page was opened, while no request is running
            if (openedState.value && !busyState.value) {
                Text(
                    Lang.t("bridge.wait"),
                    color = accent,
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                )
            }
            // The failure note can appear alongside the waiting note when openedState is still
            // true and busyState is false.
            if (errorState.value) {
                Text(
                    Lang.t("sub.fail"),
                    color = danger,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
