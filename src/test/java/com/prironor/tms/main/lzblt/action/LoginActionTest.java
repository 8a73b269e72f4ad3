/*
 * Logs in through LoginAction.getEmployee with a built AppLoginParameter and checks both outcomes:
 * a right password gives employee JSON that parses into an Employee, and a wrong one gives a Reply
 * with no data and the server's text in error.
 */
package com.prironor.tms.main.lzblt.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;

import org.junit.Test;

/** Log-in through the app's LoginAction against the stub server's AppLoginIn. */
public class LoginActionTest extends StubTestBase {

    /**
     * Every log-in sends the same app version, so only the code and the password vary between
     * tests; the lambda hands the reply channel r to the action.
     */
    private Reply logIn(String loginCode, String password) {
        PublicParameter.AppLoginParameter login = new PublicParameter().new AppLoginParameter();
        login.LoginCode = loginCode;
        login.Password = password;
        login.AppVersion = "1.0";
        return call(r -> new LoginAction().getEmployee(new Parameter<>(login), r));
    }

    @Test
    public void rightPasswordReturnsTheEmployee() {
        Employee employee = JSON.parseObject(ok(logIn(WAREHOUSE, PASSWORD)), Employee.class);
        assertEquals("E2", employee.EmpId);
        assertEquals("成都仓库", employee.DeptName);
        assertEquals("仓库", employee.DeptType);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Reply reply = logIn(BRANCH, "654321");
        assertNull(reply.data);
        assertEquals("密码错误，请重新输入", reply.error);
    }
}
