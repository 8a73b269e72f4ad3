/*
 * Logs in as the transport role, then asks MainAction.getUserLimit for that employee's limits and
 * checks each FunctionCode in the order the reply lists them.
 */
package com.prironor.tms.main.lzblt.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.UserLimit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The role's FunctionCodes through the app's MainAction (GetUserRole), as MainPresenter asks for them. */
public class MainActionTest extends StubTestBase {

    @Test
    public void transportRoleGetsItsFunctionCodes() {
        Employee employee = login(TRANSPORT);
        PublicParameter.GetUserRoleParameter role = new PublicParameter().new GetUserRoleParameter();
        // The role request needs only the EmpId that the log-in returned, so login must run first.
        role.EmpId = employee.EmpId;
        List<String> codes = new ArrayList<>();
        // The reply's JSON array is parsed as UserLimit items. assertEquals on lists checks order
        // and count as well, so an extra code or a reordered one fails.
        for (UserLimit limit : JSON.parseArray(ok(call(r -> new MainAction().getUserLimit(new Parameter<>(role), r))), UserLimit.class))
            codes.add(limit.FunctionCode);
        assertEquals(Arrays.asList("main_voyageStowageRdoBtn", "main_truckDiscRdoBtn", "main_truck_chugang",
                "main_orderSigninRdoBtn", "report_arrivalBtn"), codes);
    }
}
