package app.wheel

typealias WheelData = app.adapter.WheelViewAdapter<String>
