/*
 * Spinner adapter that holds date strings and shows each one reformatted: the stored text is
 * parsed with one formatter and printed with another in the device time zone. The closed view and
 * the drop-down rows both go through the same parse and styling path, so they look alike apart
 * from the layout inflated.
 */
package org.brirelia.presentation.features.schedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import org.brirelia.R
import org.brirelia.presentation.ui.taxi.utility.Fonts
import org.brirelia.presentation.ui.utils.DateFormatUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

/**
 * Starts with an empty list; dates are added later through ArrayAdapter's own add methods.
 */
class DateSpinnerAdapter(private val mContext: Context) :
        ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, ArrayList()) {

    private val inComingDateFormatter: SimpleDateFormat = DateFormatUtil.getYyyyMmDdDateFormat()
    private val resultDateFormatter: SimpleDateFormat = DateFormatUtil.getDdMmmDateFormat()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false)
        }
        val date = initDate(position)
        setData(view!!, date)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val date = initDate(position)
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        }
        setData(view!!, date)
        return view
    }

    private fun setData(convertView: View, date: Date) {
        val textView = convertView.findViewById<TextView>(android.R.id.text1)
        // Set before each format so the label follows the current default zone, even if it changed
        // since the adapter was built.
        resultDateFormatter.timeZone = TimeZone.getDefault()
        textView.text = resultDateFormatter.format(date)
        textView.textSize = 16f
        textView.setTextColor(textView.context.resources.getColor(R.color.white))
        textView.setBackgroundColor(textView.context.resources.getColor(R.color.color_primary_dark))
        Fonts.setFontRobotoLight(textView)
    }

    /**
     * Each item must match the incoming formatter's pattern; parse throws ParseException
     * otherwise.
     */
    private fun initDate(position: Int): Date {
        return inComingDateFormatter.parse(getItem(position))
    }
}
