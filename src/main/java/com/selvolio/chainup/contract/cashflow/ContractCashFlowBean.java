/*
 * Holds a Gson-mapped page of contract cash-flow records: a count and a list of nested Transaction
 * records, each with balance, address, amount, time and scene fields. Every field is final and set
 * only by a constructor. The full-argument constructors store values as given, while the mask
 * constructors swap selected arguments for defaults (zero, empty string or empty list). The
 * no-argument constructors set every mask bit. equals, hashCode and toString cover all fields,
 * with null fields counting as equal to null and hashing as zero.
 */
package com.selvolio.chainup.contract.cashflow;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContractCashFlowBean {

    @SerializedName("count")
    private final Integer count;

    @SerializedName("transactionsList")
    private final List<Transaction> transactionsList;

    public ContractCashFlowBean() {
        // Mask 3 sets bits 0 and 1, so count becomes 0 and the list becomes an empty list rather
        // than null.
        this(null, null, 3, null);
    }

    public ContractCashFlowBean(Integer num, List<Transaction> list) {
        this.count = num;
        this.transactionsList = list;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public ContractCashFlowBean(Integer num, List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : num, (mask & 2) != 0 ? CollectionsKt.emptyList() : list);
    }

    public final List<Transaction> getTransactionsList() {
        // Returns the list exactly as stored, which is null when the two-argument constructor was
        // given null.
        return this.transactionsList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual treats two nulls as equal. The list comparison uses List.equals,
            // so element order matters and each Transaction is compared with its own equals.
            return (obj instanceof ContractCashFlowBean) && Intrinsics.areEqual(this.count, ((ContractCashFlowBean) obj).count) && Intrinsics.areEqual(this.transactionsList, ((ContractCashFlowBean) obj).transactionsList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.count;
        int listHash = 0;
        // Example: count 2 with an empty list gives 2 * 31 + 1 = 63, since an empty list hashes to
        // 1. A null count contributes 0.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        List<Transaction> list = this.transactionsList;
        if (list != null) {
            listHash = list.hashCode();
        }
        return hashCode + listHash;
    }

    @Override
    public String toString() {
        return "ContractCashFlowBean(count=" + this.count + ", transactionsList=" + this.transactionsList + ")";
    }

    public static final class Transaction {

        @SerializedName("accountBalance")
        private final Double accountBalance;

        @SerializedName("address")
        private final String address;

        @SerializedName("amountStr")
        private final Double amountStr;

        @SerializedName("ctimeL")
        private final Long ctimeL;

        @SerializedName("sceneStr")
        private final String sceneStr;

        public Transaction() {
            // Mask 31 sets all five bits, so balance and amount become 0.0, ctimeL becomes 0L, and
            // address and sceneStr become "".
            this(null, null, null, null, null, 31, null);
        }

        public Transaction(Double accountBalance, String address, Double amountStr, Long ctimeL, String sceneStr) {
            this.accountBalance = accountBalance;
            this.address = address;
            this.amountStr = amountStr;
            this.ctimeL = ctimeL;
            this.sceneStr = sceneStr;
        }

        // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
        public Transaction(Double accountBalance, String address, Double amountStr, Long ctimeL, String sceneStr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? Double.valueOf(0.0) : accountBalance, (mask & 2) != 0 ? "" : address, (mask & 4) != 0 ? Double.valueOf(0.0) : amountStr, (mask & 8) != 0 ? Long.valueOf(0L) : ctimeL, (mask & 16) != 0 ? "" : sceneStr);
        }

        public final Double getAmountStr() {
            // Holds a Double, read from the JSON key "amountStr". It is null when the key was
            // absent or the full-argument constructor got null.
            return this.amountStr;
        }

        public final Long getCtimeL() {
            return this.ctimeL;
        }

        public final String getSceneStr() {
            return this.sceneStr;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Transaction) && Intrinsics.areEqual(this.accountBalance, ((Transaction) obj).accountBalance) && Intrinsics.areEqual(this.address, ((Transaction) obj).address) && Intrinsics.areEqual(this.amountStr, ((Transaction) obj).amountStr) && Intrinsics.areEqual(this.ctimeL, ((Transaction) obj).ctimeL) && Intrinsics.areEqual(this.sceneStr, ((Transaction) obj).sceneStr);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Double balance = this.accountBalance;
            int sceneHash = 0;
            // Each step multiplies the running total by 31 before adding the next field's hash, so
            // swapping two field values changes the result. A record whose fields are all null
            // hashes to 0.
            int hashCode = (balance == null ? 0 : balance.hashCode()) * 31;
            String addr = this.address;
            int hashCode2 = (hashCode + (addr == null ? 0 : addr.hashCode())) * 31;
            Double amount = this.amountStr;
            int hashCode3 = (hashCode2 + (amount == null ? 0 : amount.hashCode())) * 31;
            Long time = this.ctimeL;
            int hashCode4 = (hashCode3 + (time == null ? 0 : time.hashCode())) * 31;
            String scene = this.sceneStr;
            if (scene != null) {
                sceneHash = scene.hashCode();
            }
            return hashCode4 + sceneHash;
        }

        @Override
        public String toString() {
            return "Transactions(accountBalance=" + this.accountBalance + ", address=" + this.address + ", amountStr=" + this.amountStr + ", ctimeL=" + this.ctimeL + ", sceneStr=" + this.sceneStr + ")";
        }
    }
}
