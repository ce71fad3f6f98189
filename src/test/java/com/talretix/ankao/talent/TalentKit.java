package com.talretix.ankao.talent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.model.CompanyUser;
import com.talretix.ankao.model.JobWorkHis;
import com.talretix.ankao.model.LoginInfo;
import com.talretix.ankao.model.ResumeFav;
import com.talretix.ankao.model.ResumeListItem;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.utils.SharePUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.AccountArea;
import backend.Store;
import backend.Table;

/** A verified company signed in as the app saves a login, persons with résumés, and ways to read the lists. */
final class TalentKit {
    private static int next = (int) (System.nanoTime() % 100000);

    private TalentKit() {
    }

    static Store store() {
        return TestApp.backend().store();
    }

    /** A fresh name (the backend is shared by the whole JVM). */
    static String name(String base) {
        return base + next++;
    }

    private static JsonObject user(int identity) {
        JsonObject user = new JsonObject();
        String phone = String.format("137%08d", next++);
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "123456");
        user.addProperty("nickName", phone);
        user.addProperty("identity", identity);
        user.addProperty("status", 1);
        return store().users().insert(user);
    }

    /** Signs in a recruiter verified in a company of its own; returns the recruiter row. */
    static JsonObject company() {
        JsonObject user = user(2);
        String token = store().issueToken(Table.num(user, "id"));
        SharePUtils.saveUserInfo(new Gson().fromJson(AccountArea.loginInfo(user, token), LoginInfo.class));
        SettingConfig.setValue("key_user_role", 2);
        JsonObject company = new JsonObject();
        company.addProperty("name", name("人才测试公司"));
        company.add("photo", new JsonArray());
        store().table("companies").insert(company);
        JsonObject recruiter = new JsonObject();
        recruiter.addProperty("userId", Table.num(user, "id"));
        recruiter.addProperty("companyId", Table.num(company, "id"));
        recruiter.addProperty("company", Table.str(company, "name"));
        recruiter.addProperty("realname", "李经理");
        recruiter.addProperty("verified", 1);
        store().table("recruiters").insert(recruiter);
        SharePUtils.saveCompanyUser(new Gson().fromJson(recruiter, CompanyUser.class));
        return recruiter;
    }

    /** An online position of the recruiter's company. */
    static JsonObject job(JsonObject recruiter, String name) {
        JsonObject job = new JsonObject();
        job.addProperty("name", name);
        job.addProperty("companyId", Table.num(recruiter, "companyId"));
        job.addProperty("userId", Table.num(recruiter, "userId"));
        job.add("welfare", new JsonArray());
        job.addProperty("state", 1);
        return store().table("jobs").insert(job);
    }

    /** A person with a résumé of that visibility (0 all companies, 1 applied ones, 2 none); returns the résumé row. */
    static JsonObject person(String name, int openType) {
        JsonObject user = user(1);
        JsonObject resume = new JsonObject();
        resume.addProperty("user_id", Table.num(user, "id"));
        resume.addProperty("name", name);
        resume.addProperty("sex", "男");
        resume.addProperty("birth", "1990-05-01");
        resume.addProperty("phone", Table.str(user, "phone"));
        resume.addProperty("email", "p" + Table.num(user, "id") + "@mail.example");
        resume.addProperty("education", "本科");
        resume.addProperty("entryDate", "2015-07");
        resume.addProperty("nowState", "在职-考虑机会");
        resume.addProperty("hope_job", "消防设施操作");
        resume.addProperty("introduction", "持证上岗，熟悉维保");
        resume.addProperty("openType", openType);
        return store().table("resumes").insert(resume);
    }

    /** The person of the résumé applies to the position (as JobArea records it). */
    static JsonObject apply(JsonObject resume, JsonObject job) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", Table.num(resume, "user_id"));
        a.addProperty("job_id", Table.num(job, "id"));
        a.addProperty("company_id", Table.num(job, "companyId"));
        a.addProperty("hunter_id", Table.num(job, "userId"));
        a.addProperty("resume_id", Table.num(resume, "id"));
        a.addProperty("createTime", "2024-03-0" + (1 + next % 9) + " 10:00:00");
        return store().table("applications").insert(a);
    }

    static ActivityController<HomeCompanyActivity> home() {
        ActivityController<HomeCompanyActivity> home = Robolectric.buildActivity(HomeCompanyActivity.class).setup();
        TestApp.idle();
        return home;
    }

    static void click(View view) {
        view.performClick();
        TestApp.idle();
    }

    /** Clicks the home's bottom tab. */
    static void tab(HomeCompanyActivity home, int index) {
        click(((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(index));
    }

    /** The fragment of that type shown in the activity (child managers searched too), waited for. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestApp.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if ((found[0] = find(f, type)) != null) return true;
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static Fragment find(Fragment f, Class<?> type) {
        if (!f.isAdded()) return null;
        if (type.isInstance(f) && f.getView() != null) return f;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            Fragment found = find(child, type);
            if (found != null) return found;
        }
        return null;
    }

    /** The names of the rows of a résumé list (recommended, received or favourite). */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(row instanceof ResumeFav ? ((ResumeFav) row).getResume().getName() : ((ResumeListItem) row).getName());
        }
        return names;
    }

    /** Lays the list out at the row and clicks it; returns the activity it started. */
    static Intent openRow(FragmentActivity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestApp.idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return TestApp.next(activity);
    }

    /** The résumé a ComResumeAct intent opens. */
    static ResumeListItem item(Intent intent) {
        return intent.getParcelableExtra("data");
    }

    /** A first job of the résumé (its work history). */
    static void work(JsonObject resume, String company) {
        JsonObject row = new JsonObject();
        row.addProperty("rid", Table.num(resume, "id"));
        row.addProperty("company", company);
        row.addProperty("job", "维保员");
        row.addProperty("description", "负责巡检");
        store().table("resume_work").insert(row);
    }

    /** Scrolls the résumé list down step by step; each row shown gives its own first job, or none. */
    static void scrollShowingOwnWork(RecyclerView list) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int step = 0; step < 30 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 120);
            TestApp.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= rows.size()) continue; // the load-more row
                Object row = rows.get(position);
                ResumeListItem item = row instanceof ResumeFav ? ((ResumeFav) row).getResume() : (ResumeListItem) row;
                List<JobWorkHis> work = item.getJobWorkHistory();
                String shown = ((TextView) holder.itemView.findViewById(R.id.rec_company_tv)).getText().toString();
                assertEquals(item.getName(), work == null || work.isEmpty() ? "" : work.get(0).getCompany() + " • 维保员", shown);
            }
        }
    }

    /**
     * Scrolls to the end of the list's first page while the backend is out of reach (the network dropped) until the
     * failure's toast shows, then, with it back, scrolls up and down to the end again: the next page comes.
     */
    static void pageFailsThenComes(RecyclerView list) {
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        int toasts = ShadowToast.shownToastCount();
        System.setProperty("ankao.api.url", "http://127.0.0.1:9/");
        try {
            list.scrollToPosition(14);
            TestApp.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            System.setProperty("ankao.api.url", TestApp.backend().url());
        }
        for (int row = 0; row <= 14; row++) {
            list.scrollToPosition(row);
            TestApp.idle();
        }
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 15);
    }
}
