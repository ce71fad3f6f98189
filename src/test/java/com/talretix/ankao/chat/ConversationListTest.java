/*
 * Checks the person's messages screen against two texts sent by the recruiter. The recruiter logs
 * in to chat with its JGUtils account, sends both texts into a single conversation with the
 * person's account, and logs out. The person then logs in, and MessageAct is built. Its one row
 * must show the recruiter account, the later text and an unread count of 2. Opening the row shows
 * both messages, and after the screen pauses and resumes, the unread badge is gone.
 */
package com.talretix.ankao.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.ui_per.activity.MessageAct;
import com.talretix.ankao.utils.JGUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

/** The person's messages screen lists each conversation with title, last message and unread count; a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.grantPermissions();
    }

    @Test
    public void listShowsConversationAndTapReadsIt() {
        int companyId = ChatKit.login(ChatKit.user(true), true);
        // The company login runs first only to obtain its id; the person's login is the one left
        // saved for MessageAct.
        int personId = ChatKit.login(ChatKit.user(false), false);
        // the recruiter writes twice, from its own chat login
        JMessageClient.login(JGUtils.getAcc(companyId, true), JGUtils.getPass(companyId), null);
        Conversation toPerson = Conversation.createSingleConversation(JGUtils.getAcc(personId, false));
        JMessageClient.sendMessage(toPerson.createSendTextMessage("您好"), null);
        JMessageClient.sendMessage(toPerson.createSendTextMessage("明天来面试吧"), null);
        JMessageClient.logout();

        ChatKit.chatAsPerson(personId);
        ActivityController<MessageAct> controller = Robolectric.buildActivity(MessageAct.class).setup();
        TestApp.idle();
        ListView list = ChatKit.conversations(controller.get());
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals(JGUtils.getAcc(companyId, true), ChatKit.text(row, R.id.jchat_conv_title));
        assertEquals("明天来面试吧", ChatKit.text(row, R.id.jchat_conv_last));
        assertEquals("2", ChatKit.text(row, R.id.jchat_conv_unread));

        list.performItemClick(row, 0, 0);
        Activity chat = TestApp.open(TestApp.next(controller.get()));
        assertEquals(2, ((ListView) chat.findViewById(R.id.jchat_messages)).getCount());
        // The row is looked up again after pause and resume, since the list is read anew once the
        // conversation has been opened.
        controller.pause().resume();
        TestApp.idle();
        row = ChatKit.conversations(controller.get()).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.jchat_conv_unread).getVisibility());
    }
}
