/*
 * Checks that the config beans are filled by Gson from the server's JSON key names, which differ
 * from the getter names. It also checks that a TypeToken subclass reports a parameterized List
 * type that Gson can use, and that a parsed plan survives Java serialization. All three tests
 * share one Gson instance and build their input from literal JSON, so no server or file is
 * involved.
 */
package com.re.co.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xmcv.typetoken.TypeToken;

@RunWith(RobolectricTestRunner.class)
public class ConfigBeansTest {
    private final Gson gson = new Gson();

    @Test
    public void beansReadTheirServerKeys() {
        // The keys CheckTime_InSecs, GlobalInterval2.8.2+_InSeconds and priority are the names the
        // beans must map from; Gson skips a key with no matching field, so a wrong mapping leaves
        // the default and the asserts below fail.
        PlanC plan = gson.fromJson("{\"TimedTask\":{\"CheckTime_InSecs\":30,\"GlobalInterval2.8.2+_InSeconds\":7},"
                + "\"params\":[{\"name\":\"a\",\"priority\":2}]}", PlanC.class);
        assertEquals(30, plan.getTimedTask().getCheckTime());
        assertEquals(7, plan.getTimedTask().getGlobalInterval282());
        assertEquals(2, plan.getParams().get(0).getPriority());

        UserConfig user = gson.fromJson("{\"AdsEnabled\":{\"apienabled\":true},\"UserConfig\":{\"AdsNewUser\":5}}", UserConfig.class);
        assertTrue(user.getAdsEnabled().apiEnabled);
        assertEquals(5, user.getConfig().adsNewUserDays);
        // A UserConfig made with new, not parsed, already holds a config whose appNewOSVer is 21,
        // so that default comes from the bean's own construction.
        assertEquals(21, new UserConfig().getConfig().appNewOSVer);

        // The JSON sets NatureProtectTime to 3 and getAutoAgreeTime gives 24, so the getter does
        // not return the parsed number as it is; only this pair, 3 in and 24 out, is pinned.
        assertEquals(24, gson.fromJson("{\"NatureProtectTime\":3}", RulesConfig.class).getAutoAgreeTime());
    }

    @Test
    public void typeTokenOfAParameterizedType() {
        // The anonymous subclass captures List<PlanC.ParamsBean> from its generic superclass. It
        // must equal a token built with newParameterizedType, and its toString uses the binary
        // name with $ for the nested bean.
        TypeToken<List<PlanC.ParamsBean>> token = new TypeToken<List<PlanC.ParamsBean>>() {};
        assertEquals(List.class, token.getRawType());
        assertEquals(TypeToken.newParameterizedType(List.class, PlanC.ParamsBean.class), token);
        assertEquals("java.util.List<com.re.co.b.PlanC$ParamsBean>", token.toString());
        // getType hands Gson the full element type, so each array entry becomes a ParamsBean
        // rather than a generic map.
        List<PlanC.ParamsBean> params = gson.fromJson("[{\"name\":\"b\"}]", token.getType());
        assertEquals("b", params.get(0).getName());
    }

    @Test
    public void aPlanWithItsBeansSerializes() throws Exception {
        PlanC plan = gson.fromJson("{\"TimedTask\":{\"CheckTime_InSecs\":30},\"params\":[{\"name\":\"a\"}]}", PlanC.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException if PlanC or any object it holds, such as the
        // timed task or a params entry, is not Serializable, so this line is the real check.
        new ObjectOutputStream(bytes).writeObject(plan);
        PlanC copy = (PlanC) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(30, copy.getTimedTask().getCheckTime());
        assertEquals("a", copy.getParams().get(0).getName());
    }
}
