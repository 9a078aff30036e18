package com.ld.acc.ui.component
