/*
 * Shows one RecyclerView row per CurrentWeather entry, each with a temperature, a time label and a
 * condition icon. The temperature unit is read from the shared session state on each bind. Rows
 * bound after the setting changes use the new unit, while rows already shown keep the old one
 * until rebound. Times are formatted in the zone passed to the constructor, and each view is
 * looked up again on every bind.
 */
package com.lanrivo.v4.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.models.property.CurrentWeather
import com.lanrivo.v4.models.property.TemperatureType
import com.lanrivo.v4.models.property.getTemperatureWithSign
import com.lanrivo.v4.utils.DateUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.getDrawableResourceId

import org.joda.time.DateTimeZone

class HourlyForecastAdapter(private val weathers: List<CurrentWeather>,
                            private val dateTimeZone: DateTimeZone) : RecyclerView.Adapter<SimpleViewHolder>() {

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        // The unit is read per bind rather than stored, so each bind follows the current setting.
        val isFahrenheit = HyattAppStateManager.getInstance().isFahrenheit

        if (isFahrenheit) {
            holder.itemView.findViewById<TextView>(R.id.tv_temperature).text = weathers[position].fahrenheit.getTemperatureWithSign(TemperatureType.Normal)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_temperature).text = weathers[position].celsius.getTemperatureWithSign(TemperatureType.Normal)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = DateUtils.formatWeekdayOfDate(DateUtils.parseDateTime(weathers[position].dateTime), dateTimeZone)
        val resId = getDrawableResourceId(weathers[position].conditionsIconName)

        // A value of -1 means no drawable matched conditionsIconName. The icon is then left
        // untouched, so a recycled row can keep the previous entry's icon.
        if (resId != -1) {
            holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(resId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(ViewUtils.inflate(parent, R.layout.item_v4_hourly_forecast))
    }

    override fun getItemCount(): Int {
        return weathers.size
    }
}
