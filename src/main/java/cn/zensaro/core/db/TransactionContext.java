package cn.zensaro.core.db;

/** The transaction context under its other name; see {@link cn.zensaro.core.transaction.TransactionContext}. */
public class TransactionContext extends cn.zensaro.core.transaction.TransactionContext {
}
