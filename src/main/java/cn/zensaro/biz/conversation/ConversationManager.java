package cn.zensaro.biz.conversation;

/** The conversation manager under its other name; see {@link cn.zensaro.biz.manager.ConversationManager}. */
public class ConversationManager extends cn.zensaro.biz.manager.ConversationManager {
}
