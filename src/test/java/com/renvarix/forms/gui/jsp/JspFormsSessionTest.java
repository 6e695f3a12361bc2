/*
 * Drives a JspFormsSession with mocked servlet requests and checks the HTML it writes. The default
 * workbook builds an order form, and posted field values reach the session's dialog map and the
 * next page. A restart request loads another workbook, and a model class that cannot be loaded
 * yields an error page. The forms instance keeps state between requests, so tests send a first
 * request before posting.
 */
package com.renvarix.forms.gui.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.renvarix.forms.impl.FormsSession;

import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class JspFormsSessionTest {

    JspFormsSession forms = new JspFormsSession();

    /** Processes a request with the parameters name, value, ... as index.jsp does. */
    static String request(JspFormsSession forms, String... parameters) throws Exception {
        // Parameters come as name-value pairs; an odd count throws on the missing value.
        Map<String, String[]> map = new LinkedHashMap<>();
        for (int i = 0; i < parameters.length; i += 2)
            map.put(parameters[i], new String[] { parameters[i + 1] });
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getParameterMap()).thenReturn(map);
        // thenAnswer builds a fresh enumeration on each call, since an enumeration can be walked
        // only once.
        when(request.getParameterNames()).thenAnswer(i -> Collections.enumeration(map.keySet()));
        when(request.getParameter(org.mockito.ArgumentMatchers.anyString()))
                .thenAnswer(i -> map.containsKey(i.getArgument(0)) ? map.get(i.getArgument(0))[0] : null);
        StringWriter page = new StringWriter();
        forms.processRequest(mock(HttpSession.class), request, page);
        return page.toString();
    }

    @Test
    public void theBodyMethodOfMainXlsBuildsThePageInAForm() throws Exception {
        String page = request(forms);
        assertTrue(forms.controlsBodyOnly());
        assertTrue(page, page.startsWith("<form method=\"post\" action=\".\">\n<div>\n<h2>\nOrder form</h2>"));
        assertTrue(page, page.contains("<p>\nHello, guest: size M</p>"));
        assertTrue(page, page.contains("<tr>\n<td>\n<input type=\"text\" name=\"input_field_1\" value=\"guest\"/>"));
        assertTrue(page, page.contains("<option value=\"M\" selected=\"selected\">\nMedium</option>"));
        assertTrue(page, page.contains("name=\"input_field_3\" checked=\"true\"/>\nred<br/>\n"));
        assertTrue(page, page.contains("name=\"input_field_4\" checked=\"true\"/>\nI agree</td>"));
        assertTrue(page, page.contains("name=\"input_field_5\">\nFits &lt;well&gt; &amp; fast</textarea>"));
        assertTrue(page, page.contains("<a type=\"href\" href=\"?input_field_7=submit\">\nStart again</a>"));
    }

    @Test
    public void postedValuesReachTheDialogAndShowInTheNextPage() throws Exception {
        // The first page gives the fields their input_field names, which the next request posts
        // to; the unknown parameter is expected to be ignored.
        request(forms);
        String page = request(forms, "input_field_1", "Ann", "input_field_2", "L", "input_field_7", "submit", "unknown", "x");
        assertEquals("Ann", forms.getDialog().get("name"));
        assertTrue(page, page.contains("Hello, Ann: size L"));
        assertTrue(page, page.contains("name=\"input_field_8\" value=\"Ann\"/>"));
        // an image input posts name.x and name.y for the field of that name
        request(forms, "input_field_8.x", "3", "input_field_8.y", "4");
        // Posting only the coordinates of input_field_8 is expected to set the name to EU.
        assertEquals("EU", forms.getDialog().get("name"));
        // When both a coordinate and a plain value arrive for one field, the plain value is what
        // reaches the dialog.
        request(forms, "input_field_15.x", "3", "input_field_15", "Bob");
        assertEquals("Bob", forms.getDialog().get("name"));
    }

    @Test
    public void restartLoadsTheNamedWorkbookAndThenReloadsIt() throws Exception {
        request(forms);
        // A restart with xls loads that workbook, whose page is not body-only; a later restart
        // without xls is expected to reload it and render the same page.
        String page = request(forms, "restart", "1", "xls", "classpath:/Html.xls");
        assertEquals("<h1>\nHtml page</h1>\n", page);
        assertFalse(forms.controlsBodyOnly());
        assertEquals(page, request(forms, "restart", "1"));
    }

    @Test
    public void aMissingModelClassShowsTheErrorPage() throws Exception {
        // The model class name comes from this property; clearing it in finally keeps later
        // sessions on the default model even if an assertion fails.
        System.setProperty(FormsSession.APP_MODEL, "com.example.Missing");
        try {
            JspFormsSession failed = new JspFormsSession();
            assertEquals("<h2 bgcolor=\"red\">\nClass not found: com.example.Missing<p></h2>\n", request(failed));
            assertTrue(failed.controlsBodyOnly());
        } finally {
            System.clearProperty(FormsSession.APP_MODEL);
        }
    }
}
