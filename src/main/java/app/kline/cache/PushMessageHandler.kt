/*
 * Routes parsed socket pushes by their group string to the contract caches, then notifies
 * subscribers through ContractEventBus. handlePushMessage splits the group at colons. A one-part
 * UserProperty group carries account, order and position updates, while two-part groups name a
 * channel and a numeric id for trades, tickers, depth and candles. Order and position handlers
 * merge the pushed record into lists held by ContractRepository and write them back before
 * dispatching an event. Trade, depth and candle pushes for a channel other than the one currently
 * held are ignored.
 */
package app.kline.cache

import app.contract.ContractManager
import app.contract.ContractRepository
import app.contract.ContractSdk
import app.futures.model.AccountAsset
import app.futures.model.Order
import app.futures.model.Position
import app.futures.model.Ticker
import app.futures.model.Trade
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

object PushMessageHandler {

    private fun notifyAssetChanged(asset: AccountAsset) {
        ContractEventBus.INSTANCE.dispatchAccount(asset)
    }

    private fun notifyOrdersChanged(productId: Int) {
        ContractEventBus.INSTANCE.dispatchOrder(false, productId)
    }

    private fun notifyPositionsChanged(productId: Int) {
        ContractEventBus.INSTANCE.dispatchPosition(productId)
    }

    private fun notifyTickerChanged(ticker: Ticker) {
        ContractEventBus.INSTANCE.dispatchTicker(ticker)
    }

    private fun handleAssetMessage(jsonObject: JSONObject) {
        val json = jsonObject.optJSONObject("c_assets")
        // An existing account with the same coin_code is updated in place; otherwise a new one is
        // filled from the JSON.
        val asset = ContractRepository.INSTANCE.findAccount(json.optString("coin_code"))?: AccountAsset()
        asset.fromJson(json)
        ContractRepository.INSTANCE.updateAccount(asset)
        notifyAssetChanged(asset)
    }

    private fun handleOrderMessage(obj: JSONObject) {
        val json = obj.optJSONObject("order")

        val order = Order()
        order.fromJson(json)

        // Orders for which isCategoryTwo is true are ignored entirely.
        if (order.isCategoryTwo()) {
            return
        }

        var modified = false


        val orders = ContractRepository.INSTANCE.getOrders(order.instrumentId, false)

        var find = false

        if (orders != null) {
            for (i in orders.indices) {
                if (orders[i].oid == order.oid) {
                    // Status 1 or 2 keeps the order listed, replacing the cached copy only when
                    // isNotOlderThan(updatedAt) holds on it; any other status removes it.
                    if (order.status == 1 || order.status == 2) {
                        if (orders[i].isNotOlderThan(order.updatedAt)) {
                            orders[i] = order
                            modified = true
                        }
                    } else {
                        orders.removeAt(i)
                        modified = true
                    }
                    find = true
                    // Leaving right after removeAt keeps the index loop from running past the
                    // shortened list.
                    break
                }
            }
        }

        // An unseen order is inserted at the front only with status 1 or 2; for example, an unseen
        // order with status 3 changes nothing.
        if (!find && (order.status == 1 || order.status == 2)) {
            orders.add(0, order)
            modified = true
        }

        if (find) {
            // A known order with errno above 1 is also passed to the SDK callback, posted to the
            // UI thread.
            if (order.errno > 1) {
                ContractSdk.instance.getApplication()?.run {
                    runOnUiThread {
                        ContractRepository.INSTANCE.sdk?.onDataReceived(order)
                    }
                }
            }
        }

        // The repository write and the order event happen only when the list actually changed.
        if (modified) {
            ContractRepository.INSTANCE.putOrders(order.instrumentId, orders)
            notifyOrdersChanged(order.instrumentId)
        }
    }


    private fun handlePositionMessage(obj: JSONObject) {
        val json = obj.optJSONObject("position")

        val position = Position()
        position.fromJson(json)

        val positions = ContractRepository.INSTANCE.getPositions(position.instrumentId, false)
            ?: ArrayList()
        var modified = false

        for (i in positions.indices) {
            if (positions[i].pid == position.pid) {
                // Status 1 keeps a position; any other status removes it.
                if (position.status == 1) {
                    if (positions[i].isNotOlderThan(position.updatedAt)) {
                        positions[i] = position
                    }
                } else {
                    positions.removeAt(i)
                }
                // This marks a match even when a stale update is skipped, so a pid already listed
                // is never appended again.
                modified = true
                break
            }
        }

        if (!modified && position.status == 1) {
            positions.add(position)
        }

        // Unlike orders, positions are written back and dispatched on every push, whether or not
        // they changed.
        ContractRepository.INSTANCE.putPositions(position.instrumentId, positions)
        notifyPositionsChanged(position.instrumentId)
    }

    fun handlePushMessage(jsonObject: JSONObject) {
        val group = jsonObject.optString("group")
        // For example, "Ticker:12" gives ["Ticker", "12"]; groups with three or more parts match
        // neither branch and are ignored.
        val parts = group.split(":")
        when (parts.size) {
            1 -> {
                when (parts[0]) {
                    "UserProperty" -> {
                        val arr = jsonObject.optJSONArray("data") ?: return
                        for (i in 0 until arr.length()) {
                            val obj = arr.optJSONObject(i) ?: continue
                            // One element can carry several sections, which are applied in asset,
                            // order, position order.
                            if (obj.has("c_assets")) {
                                handleAssetMessage(obj)
                            }
                            if (obj.has("order")) {
                                handleOrderMessage(obj)
                            }
                            if (obj.has("position")) {
                                handlePositionMessage(obj)
                            }
                        }
                    }
                }
            }
            2 -> {
                when (parts[0]) {
                    "Trade" -> {
                        val arr = jsonObject.optJSONArray("data") ?: return
                        // toInt throws NumberFormatException on a non-numeric id, and that
                        // exception propagates to the caller.
                        val id = parts[1].toInt()
                        if (id != TradeCache.INSTANCE.channelId) {
                            return
                        }
                        val action = jsonObject.optInt("action")
                        val list = arrayListOf<Trade>()
                        for (i in 0 until arr.length()) {
                            val trade = Trade()
                            trade.fromJson(arr.optJSONObject(i))
                            list.add(trade)
                        }
                        // Action 1 passes true to applyTrades and any other action passes false;
                        // the channel id passed equals id at this point.
                        if (action == 1) {
                            TradeCache.INSTANCE.applyTrades(list, true, TradeCache.INSTANCE.channelId)
                        } else {
                            TradeCache.INSTANCE.applyTrades(list, false, TradeCache.INSTANCE.channelId)
                        }
                    }
                    "Ticker" -> {
                        val obj = jsonObject.optJSONObject("data") ?: return
                        val productId = parts[1].toInt()
                        // Pushes are merged only into an existing ticker; a product with no ticker
                        // yet is ignored.
                        val ticker = ContractManager.instance.getTicker(productId) ?: return
                        ticker.mergeFromJson(obj)
                        notifyTickerChanged(ticker)
                    }
                    "OrderBook500" -> {
                        val channelId = parts[1].toInt()
                        val current = DepthCache.HOLDER.instance
                        // Depth pushes are dropped when no depth cache exists or it is bound to
                        // another channel.
                        if (current == null || channelId != current.channelId) {
                            return
                        }
                        val obj = jsonObject.optJSONObject("data") ?: return
                        val action = jsonObject.optInt("action")
                        DepthCache.HOLDER.instance?.onDepthMessage(parts[1].toInt(), obj, action)
                    }
                }
                // This check runs after the when, so any two-part group whose first part begins
                // with QuoteBin, such as "QuoteBin5m:7", reaches handleQuoteBin with type
                // "QuoteBin5m" and id 7.
                if (parts[0].startsWith("QuoteBin")) {
                    val arr = jsonObject.optJSONArray("data") ?: return
                    KlineCache.handleQuoteBin(parts[0], arr, parts[1].toInt())
                }
            }
        }
    }
}
