' Opens a workbook in Excel at a sheet and range.
' Usage: wscript xlsopen.vbs <folder> <workbook> <sheet name or number> <range>
Set args = WScript.Arguments
sheet = args(2)
If IsNumeric(sheet) Then sheet = CInt(sheet)
Set excel = CreateObject("Excel.Application")
excel.Visible = True
Set workbook = excel.Workbooks.Open(args(0) & "\" & args(1))
workbook.Worksheets(sheet).Activate
workbook.Worksheets(sheet).Range(args(3)).Select
